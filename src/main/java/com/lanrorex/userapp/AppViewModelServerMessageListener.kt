/*
 * Function object that passes each received server message straight to the view model's handler.
 */
package com.lanrorex.userapp

import com.lanrorex.userapp.shared.models.ss.SSServerMessage

class AppViewModelServerMessageListener(private val viewModel: AppViewModel): (SSServerMessage) -> Unit {
    override fun invoke(message: SSServerMessage) {
        viewModel.onServerMessageReceived(message)
    }
}
