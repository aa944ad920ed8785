/*
 * Passes each exception to the view model's error listener, as AppViewModelErrorListener does.
 */
package com.lanrorex.userapp

class AppViewModelOnDestroyErrorListener (private val viewModel: AppViewModel): (Exception) -> Unit {
    override fun invoke(error: Exception) {
        viewModel.onErrorListener(error)
    }
}
