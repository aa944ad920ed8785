/*
 * Renders the about screen: the app version, an update-status line, a check-for-update button and
 * three update alerts. AboutView reads AboutState and the error flow from AboutViewModel and
 * passes them to a wrapper overload. That wrapper gets UpdateViewModel from Koin and collects its
 * UpdateState. It then hands everything to a stateless overload that only draws, with the update
 * view model's methods as callbacks. The preview calls that same stateless overload with fixed
 * values. State flows down as parameters, and user actions flow back up through the callbacks.
 */
package com.lanrorex.userapp.views.menu.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Update
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.check_for_update
import belbevex.composeapp.generated.resources.everything_is_up_to_date
import belbevex.composeapp.generated.resources.new_update_available
import belbevex.composeapp.generated.resources.title_about_view
import belbevex.composeapp.generated.resources.version
import belbevex.composeapp.generated.resources.you_have_the_latest_version
import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.ui.theme.darkGreen
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.views.main.BaseView
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToast
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ButtonWithIcon
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ScrollView
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.SuccessAlert
import com.lanrorex.userapp.shared.constants.AI_PHONE_LINK
import com.lanrorex.userapp.shared.utility.openLink
import com.lanrorex.userapp.views.menu.about.components.FailedUpdateAlert
import com.lanrorex.userapp.views.menu.about.components.UpdateAvailableAlert
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.viewmodel.koinViewModel

/**
 * Serializable singleton with the same name as the screen composable; as an object it holds no
 * arguments.
 */
@Serializable
object AboutView

@Composable
fun AboutView(lifecycle: Lifecycle, viewModel: AboutViewModel, navController: NavHostController){
    OnLifecycleEvent(viewModel)

    // Delegated collection recomposes the screen each time the view model's state flow gets a new
    // value.
    val state by viewModel.state.collectAsState()
    // Read-only view of the error flow, so code below can collect from it but not emit into it.
    val snackbarError = viewModel.snackbarError.asSharedFlow()

    // The positional arguments match the four-parameter overload, which adds the update state
    // before drawing.
    AboutViewContentInternal(
        lifecycle,
        navController,
        state,
        snackbarError
    )
}

/**
 * Stateless overload: every value and action arrives as a parameter, so it holds no view model
 * references and can be previewed with fixed data.
 */
@Composable
fun AboutViewContentInternal(
    navController: NavHostController,
    state: AboutState,
    updateState: UpdateState,
    snackbarError: SharedFlow<String>,
    onDismiss: () -> Unit,
    checkForUpdate: () -> Unit,
    openAppPlayStore: () -> Unit,
) {
    // Appends "/downloads" to the link constant; used both as the failed-update action and as the
    // fallback when no release URL is known.
    fun openDownloadsLink() {
        openLink(AI_PHONE_LINK + "/downloads")
    }

    // remember keeps one SnackbarHostState across recompositions; creating it inline would give a
    // fresh instance on every redraw.
    val snackbarHostState = remember { SnackbarHostState() }

    BetterToast(snackbarError)

    // Shown only while showYouHaveLatestVersionAlert is true; the same onDismiss goes to all three
    // alerts.
    SuccessAlert(
        title = stringResource(Res.string.everything_is_up_to_date),
        message = stringResource(Res.string.you_have_the_latest_version),
        showAlert = updateState.showYouHaveLatestVersionAlert,
        onDismiss = onDismiss
    )

    // Receives the nullable error message itself instead of a flag, plus the downloads link as its
    // action.
    FailedUpdateAlert(updateState.errorMsg, onDismiss, ::openDownloadsLink)

    // The trailing lambda is the action taken from the update-available alert.
    UpdateAvailableAlert(
        showAlert = updateState.showUpdateAvailableAlert,
        onDismiss = onDismiss
    ) {
        // Without a release URL, fall back to the general downloads page
        if (updateState.releaseUrl != null) {
            // releaseUrl is a val of a data class in this module, so the null check smart-casts it
            // to String here.
            openLink(updateState.releaseUrl)
        } else {
            openDownloadsLink()
        }
    }

    BaseView(
        navController = navController,
        title = stringResource(Res.string.title_about_view),
        snackbarHostState = snackbarHostState,
    ) {
        ScrollView {
            Column(
                verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing)
            ) {
                // For example, with version "1.0.0 (info)" this shows the localized version label,
                // a colon, then "1.0.0 (info)".
                Text("${stringResource(Res.string.version)}: ${state.version}")
                // Tri-state: null, as before any check, shows no line; true shows the new-update
                // text in dark blue; false shows the latest-version text in dark green.
                updateState.newUpdateAvailable?.let { available ->
                    Text(
                        text = if (available) stringResource(Res.string.new_update_available) else stringResource(
                            Res.string.you_have_the_latest_version
                        ),
                        color = if (available) darkBlue else darkGreen
                    )
                }
                // Icon-only button; the content description gives it its spoken label.
                ButtonWithIcon(
                    onClick = checkForUpdate,
                    icon = Icons.Default.Update,
                    contentDescription = stringResource(Res.string.check_for_update),
                    containerColor = darkBlue
                )
            }
        }
    }
}

/**
 * The default UpdateState leaves every alert hidden and the status line absent, and the empty
 * shared flow emits nothing.
 */
@Preview
@Composable
fun AboutViewContentInternalPreview() {
    AboutViewContentInternal(
        state = AboutState(version = "1.0.0 (info)"),
        updateState = UpdateState(),
        snackbarError = MutableSharedFlow<String>(),
        navController = rememberNavController(),
        onDismiss = {},
        checkForUpdate = {},
        openAppPlayStore = {}
    )
}

/**
 * Binds the stateless overload to UpdateViewModel, turning its state into a parameter and its
 * methods into callbacks.
 */
@Composable
fun AboutViewContentInternal(
    lifecycle: Lifecycle,
    navController: NavHostController,
    state: AboutState,
    snackbarError: SharedFlow<String>
) {
    // koinViewModel returns the same instance across recompositions for the current view model
    // store owner.
    val updateViewModel: UpdateViewModel = koinViewModel()
    val updateState by updateViewModel.state.collectAsState()

    AboutViewContentInternal(
        navController = navController,
        state = state,
        updateState = updateState,
        snackbarError = snackbarError,
        onDismiss = updateViewModel::onDismiss,
        checkForUpdate = updateViewModel::checkForUpdate,
        openAppPlayStore = updateViewModel::openAppPlayStore
    )
}
