package com.lanrorex.userapp.views.menu.settings

import com.lanrorex.userapp.shared.utility.openAppLanguageSettings

/** Opens the app language settings page. */
internal object OpenAppLanguageSettingsAction : () -> Unit {
    /**
     * One shared instance, so every caller gets the same callback reference.
     */
    override fun invoke() = openAppLanguageSettings()
}
