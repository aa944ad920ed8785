/*
 * Holds the about screen's update-check state in one MutableStateFlow of UpdateState, which
 * callers observe and which each method replaces with an edited copy. checkForUpdate runs the
 * checker on the IO context. It clears any earlier error, then records either the checker's error
 * or whether an update exists together with its release URL. onDismiss hides the alerts and clears
 * the error and URL. openAppPlayStore opens the stored URL, or a downloads link when none is
 * stored, so calling it after onDismiss always uses that fallback.
 */
package com.lanrorex.userapp.views.menu.about

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.constants.AI_PHONE_LINK
import com.lanrorex.userapp.shared.utility.IUpdateChecker
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.openLink
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UpdateViewModel(
    private val updateChecker: IUpdateChecker
) : ViewModelWithLifecycle() {
    /**
     * Every write copies the current value, so any field not named in a copy keeps its last value.
     */
    val state = MutableStateFlow(UpdateState())

    init {
        // Runs the base class's onCreate as soon as the view model is constructed.
        super.onCreate()
    }

    /**
     * Leaves newUpdateAvailable untouched, so an indicator bound to it survives dismissing the
     * alerts.
     */
    fun onDismiss() {
        this.state.value = this.state.value.copy(
            showYouHaveLatestVersionAlert = false,
            errorMsg = null,
            showUpdateAvailableAlert = false,
            releaseUrl = null
        )
    }

    fun checkForUpdate() {
        this.viewModelScope.launch(context = Utility.CoroutineContextProvider.io) {
            // Clears an earlier error before the check, so a stale message is not shown while the
            // new result is pending.
            this@UpdateViewModel.state.value = this@UpdateViewModel.state.value.copy(
                errorMsg = null
            )

            // A null result from the checker changes nothing further, leaving only the cleared
            // error.
            updateChecker.checkForUpdate()?.also { appUpdate ->
                if (appUpdate.error != null) {
                    this@UpdateViewModel.state.value = this@UpdateViewModel.state.value.copy(
                        newUpdateAvailable = false,
                        showYouHaveLatestVersionAlert = false,
                        errorMsg = appUpdate.error
                    )

                    // Skip the success update, leaving the update-available alert and releaseUrl as
                    // they were.
                    return@launch
                }

                // newUpdateAvailable is true only when an update exists; an up-to-date result leaves it
                // false.
                this@UpdateViewModel.state.value = this@UpdateViewModel.state.value.copy(
                    newUpdateAvailable = appUpdate.isUpdateAvailable,
                    showYouHaveLatestVersionAlert = !appUpdate.isUpdateAvailable,
                    showUpdateAvailableAlert = appUpdate.isUpdateAvailable,
                    releaseUrl = appUpdate.releaseUrl
                )
            }
        }
    }

    /**
     * For example, with releaseUrl null the opened link is AI_PHONE_LINK followed by "/downloads".
     */
    fun openAppPlayStore() = when (val releaseUrl = this.state.value.releaseUrl) {
        null -> openLink(link = AI_PHONE_LINK + "/" + "downloads")
        else -> openLink(link = releaseUrl)
    }
}
