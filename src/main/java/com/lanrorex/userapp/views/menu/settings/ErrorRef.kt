package com.lanrorex.userapp.views.menu.settings

/**
 * Forwards each reported exception to the settings view model's onError handler.
 */
private class ErrorRef(private val receiver: SettingsViewModel) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        receiver.onError(error)
    }
}
