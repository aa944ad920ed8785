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
    val state = MutableStateFlow(UpdateState())

    init {
        super.onCreate()
    }

    fun onDismiss() {
        this.state.value = this.state.value.copy(
            upToDate = false,
            error = null,
            updateAvailable = false,
            releaseUrl = null
        )
    }

    fun checkForUpdate() {
        this.viewModelScope.launch(context = Utility.CoroutineContextProvider.io) {
            // Clear any earlier error first so a failed-check dialog closes while the new check
            // runs; the other fields keep their last values.
            this@UpdateViewModel.state.value = this@UpdateViewModel.state.value.copy(
                error = null
            )

            updateChecker.checkForUpdate().also { appUpdate ->
                if (appUpdate.error != null) {
                    this@UpdateViewModel.state.value = this@UpdateViewModel.state.value.copy(
                        checked = false,
                        error = appUpdate.error
                    )

                    // Skip the success update, leaving upToDate, updateAvailable and releaseUrl as
                    // they were.
                    return@launch
                }

                // checked is true only when an update exists; an up-to-date result leaves it
                // false.
                this@UpdateViewModel.state.value = this@UpdateViewModel.state.value.copy(
                    checked = appUpdate.updateAvailable,
                    upToDate = !appUpdate.updateAvailable,
                    updateAvailable = appUpdate.updateAvailable,
                    releaseUrl = appUpdate.releaseUrl
                )
            }
        }
    }

    /**
     * With no release URL (after an error or onDismiss), fall back to the downloads page under
     * AI_PHONE_LINK.
     */
    fun openAppPlayStore() = when (val releaseUrl = this.state.value.releaseUrl) {
        null -> openLink(url = AI_PHONE_LINK + "/" + "downloads")
        else -> openLink(url = releaseUrl)
    }
}
