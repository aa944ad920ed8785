/*
 * Sends the stored exception's message to the view model's snackbarError flow; run suspends as
 * long as that emit does.
 */
package com.lanrorex.userapp.views.home.quickActions

import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage

class QuickActionsRouteAlertEmitter(
    private val viewModel: QuickActionsViewModel,
    private val e: Exception,
) {
    suspend fun run() {
        viewModel.snackbarError.emit(e.exceptionMessage)
    }
}
