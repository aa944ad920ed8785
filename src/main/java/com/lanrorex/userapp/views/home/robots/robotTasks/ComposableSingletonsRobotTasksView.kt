package com.lanrorex.userapp.views.home.robots.robotTasks

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.lanrorex.userapp.shared.compose.views.reusableComponents.RefreshingIcon

/**
 * Holding the lambda in an object gives one shared instance to every caller, so it is not rebuilt
 * on each recomposition.
 */
internal object ComposableSingletonsRobotTasksView {
	// Content shown inside the refreshing AnimatedVisibility of the tasks view
	val lambda1015087761: @Composable AnimatedVisibilityScope.() -> Unit = {
		RefreshingIcon()
	}
}
