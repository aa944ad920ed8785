package com.lanrorex.userapp.views.home.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import com.lanrorex.userapp.shared.compose.views.main.BaseView
import com.lanrorex.userapp.shared.compose.views.main.BaseViewState
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import com.lanrorex.userapp.shared.compose.views.reusableComponents.HomeMenu
import com.lanrorex.userapp.shared.constants.appName
import kotlinx.serialization.Serializable

/**
 * Serializable singleton with no properties, so it encodes as an empty structure.
 */
@Serializable
object OnboardingView

/**
 * Shown while no tab is available: the menu leads to Settings, where a config is added. The app
 * root moves on to the first tab as soon as one is available.
 */
@Composable
fun OnboardingView(viewModel: OnboardingViewModel, navController: NavHostController) {
    OnLifecycleEvent(viewModel)

    // get state
    val state by viewModel.state.collectAsState()

    BaseView(
        navController = navController,
        title = appName,
        baseViewState = if (state.data) BaseViewState.Content else BaseViewState.Loading,
        actions = { HomeMenu(navController = navController) },
    ) {
    }
}
