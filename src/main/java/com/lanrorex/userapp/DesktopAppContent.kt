/*
 * Renders the desktop app's main UI and overlays update-status alerts on it. DesktopAppContent
 * gets an UpdateViewModel through Koin, collects its state and passes that state and link
 * callbacks to DesktopUpdateAlerts. There, three alerts each read their own state field, and all
 * share the view model's onDismiss.
 */
package com.lanrorex.userapp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.SuccessAlert
import com.lanrorex.userapp.shared.constants.AI_PHONE_LINK
import com.lanrorex.userapp.shared.utility.openLink
import com.lanrorex.userapp.views.menu.about.UpdateViewModel
import com.lanrorex.userapp.views.menu.about.UpdateState
import com.lanrorex.userapp.views.menu.about.components.FailedUpdateAlert
import com.lanrorex.userapp.views.menu.about.components.UpdateAvailableAlert
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.everything_is_up_to_date
import belbevex.composeapp.generated.resources.you_have_the_latest_version

@Composable
fun DesktopAppContent() {
    val updateVm = koinViewModel<UpdateViewModel>()
    // Collecting the state means the alerts are recomposed whenever the view model emits new
    // state.
    val updateState by updateVm.state.collectAsState()

    // Box stacks its children in order, so the alerts declared after App() are drawn over it.
    Box(modifier = Modifier.fillMaxSize()) {
        App()

        DesktopUpdateAlerts(
            updateState = updateState,
            onDismiss = updateVm::onDismiss,
            openDownloadsLink = { openLink(AI_PHONE_LINK + "/downloads") },
            openReleaseUrl = {
                val url = updateState.releaseUrl
                if (url != null) {
                    openLink(url)
                } else {
                    // Falls back to the general downloads page when the state has no release URL.
                    openLink(AI_PHONE_LINK + "/downloads")
                }
            }
        )
    }
}

@Composable
private fun DesktopUpdateAlerts(
    updateState: UpdateState,
    onDismiss: () -> Unit,
    openDownloadsLink: () -> Unit,
    openReleaseUrl: () -> Unit
) {
    SuccessAlert(
        title = stringResource(Res.string.everything_is_up_to_date),
        message = stringResource(Res.string.you_have_the_latest_version),
        showAlert = updateState.showYouHaveLatestVersionAlert,
        onDismiss = onDismiss
    )

    // Takes errorMsg instead of a boolean flag, and its link goes to the downloads page rather
    // than a specific release.
    FailedUpdateAlert(
        errorMsg = updateState.errorMsg,
        onDismiss = onDismiss,
        openLink = openDownloadsLink
    )

    UpdateAvailableAlert(
        showAlert = updateState.showUpdateAvailableAlert,
        onDismiss = onDismiss,
        openLink = openReleaseUrl
    )
}
