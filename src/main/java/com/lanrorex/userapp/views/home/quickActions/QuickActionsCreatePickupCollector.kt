/*
 * Turns each Unit emission of a flow into navigation to the create-pickup screen, built from the
 * shared state's pending task.
 */
package com.lanrorex.userapp.views.home.quickActions

import androidx.navigation.NavHostController
import com.lanrorex.userapp.shared.compose.views.helpers.navigateToScreen
import com.lanrorex.userapp.views.home.quickActions.views.createPickup.CreatePickupView
import kotlinx.coroutines.flow.FlowCollector

class QuickActionsCreatePickupCollector(
    private val navController: NavHostController,
    private val state: QuickActionsState,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The pending task is read at each emit, not at construction, and its id is null when no
        // task is pending.
        navController.navigateToScreen(CreatePickupView(state.pendingTask?.id))
    }
}
