/*
 * Forwards each connection status it receives to the view model's onClientConnectionStatus, the
 * same handler the destroy listener calls.
 */
package com.lanrorex.userapp.views.home.quickActions

import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum

class QuickActionsViewModelStatusListener(
    private val viewModel: QuickActionsViewModel,
) : (SSClientConnectionStatusEnum) -> Unit {
    override fun invoke(connectionStatus: SSClientConnectionStatusEnum) {
        viewModel.onClientConnectionStatus(connectionStatus)
    }
}
