// Replacement for KMPNotifier (io.github.mirzemehdi:kmpnotifier, not served): only the members this
// project calls.
package com.mmk.kmpnotifier.notification.configuration

sealed class NotificationPlatformConfiguration {
    /**
     * notificationIconPath is the tray icon; a missing file gives a blank icon.
     */
    class Desktop(
        val showPushNotification: Boolean = true,
        val notificationIconPath: String? = null,
    ) : NotificationPlatformConfiguration()
}
