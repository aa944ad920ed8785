package com.lanrorex.userapp

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lanrorex.userapp.shared.compose.views.reusableComponents.TabBarItem
import kotlinx.coroutines.flow.FlowCollector

class TabNavigationCollector(
    private val navController: NavHostController,
    private val tabBarItemsState: MutableState<List<TabBarItem>>
) : FlowCollector<NavBackStackEntry> {
    /**
     * A null route fails the contains check, so such entries never navigate. Any route containing
     * the substring matches, not only an exact route.
     */
    override suspend fun emit(backStackEntry: NavBackStackEntry) {
        // backStackEntry - is the incoming navigation event
        val filter = backStackEntry.destination.route

        // Check if the route contains the value we are waiting for. If the value fits,
        // then navigate to the first tab
        if (filter?.contains("OnboardingView") == true) {
            navigateToFirstTabIfAvailable(navController, tabBarItemsState)
        }
    }
}
