package com.lanrorex.userapp.views.menu.about

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.SharedFlow
import org.koin.compose.viewmodel.koinViewModel

/**
 * Resolves UpdateViewModel here and forwards to the overload that takes update state and
 * callbacks.
 */
@Composable
fun AboutViewContentInternal(
    lifecycle: Lifecycle,
    navController: NavHostController,
    state: AboutState,
    snackbarError: SharedFlow<String>
) {
    val updateViewModel: UpdateViewModel = koinViewModel()
    // Each new UpdateState triggers recomposition.
    val updateState by updateViewModel.state.collectAsState()

    // Named arguments pick the other overload, so this does not call itself.
    AboutViewContentInternal(
        navController = navController,
        state = state,
        updateState = updateState,
        snackbarError = snackbarError,
        onUpdateStateDismissed = updateViewModel::onDismiss,
        onUpdateStateCheckForUpdate = updateViewModel::checkForUpdate,
        onUpdateStateOpenAppPlayStore = updateViewModel::openAppPlayStore
    )
}
