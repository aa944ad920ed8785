/*
 * Function object that passes each client connection status straight to the view model's
 * status-change handler.
 */
package com.lanrorex.userapp

import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum

class AppViewModelClientConnectionStatusListener(private val viewModel: AppViewModel): (SSClientConnectionStatusEnum) -> Unit  {
    override fun invoke(status: SSClientConnectionStatusEnum) {
        viewModel.onClientConnectionStatusChanged(status)
    }
}
