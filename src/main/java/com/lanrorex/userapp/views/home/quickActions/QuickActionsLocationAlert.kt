/*
 * Writes a location alert title into the view model's state and leaves the other state fields as
 * they are.
 */
package com.lanrorex.userapp.views.home.quickActions

import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.location

class QuickActionsLocationAlert(
    private val locationAlertTitle: String,
    private val viewModel: QuickActionsViewModel,
) {
    /**
     * Suspends because getString loads the string resource asynchronously.
     */
    suspend fun run() {
        // Falls back to the generic "location" string when no title is given
        val alertTitle = locationAlertTitle
            .ifBlank { getString(Res.string.location) }
        // copy keeps every other field of the current state; ifBlank also catches whitespace, so "
        // " yields the resource string.
        viewModel.state.value = viewModel.state.value.copy(
            locationAlertTitle = alertTitle,
        )
    }

}
