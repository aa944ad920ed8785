/*
 * Lets the view model serve as a connection-status callback: each status it is invoked with goes
 * unchanged to onClientConnectionStatus.
 */
package com.lanrorex.userapp.views.home.quickActions

import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum

class QuickActionsViewModelDestroyListener(
    private val viewModel: QuickActionsViewModel,
) : (SSClientConnectionStatusEnum) -> Unit{
    override fun invoke(connectionStatus: SSClientConnectionStatusEnum) {
        viewModel.onClientConnectionStatus(connectionStatus)
    }
}
