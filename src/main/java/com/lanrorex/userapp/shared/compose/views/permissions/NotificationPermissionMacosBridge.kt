/*
 * Loads a native macOS library once from the Compose resources directory and exposes its
 * notification authorization calls through it. Call ensureLoaded before either external function;
 * isAvailable only reflects a successful load.
 */
package com.lanrorex.userapp.shared.compose.views.permissions

internal object NotificationPermissionMacosBridge {
    private var loaded = false

    val isAvailable: Boolean get() = loaded

    fun ensureLoaded(): Boolean {
        if (loaded) return true
        val osName = System.getProperty("os.name").lowercase()
        if (!osName.contains("mac")) return false

        return try {
            val resourceDir = System.getProperty("compose.application.resources.dir")
            // A missing or blank resources directory returns false and leaves loaded unset, so
            // later calls retry.
            if (resourceDir.isNullOrBlank()) return false
            val libPath = "$resourceDir/${System.mapLibraryName("notification_macos")}"
            System.load(libPath)
            loaded = true
            true
        } catch (e: UnsatisfiedLinkError) {
            false
        }
    }

    @Suppress("FunctionName")
    external fun getNotificationAuthorizationStatus(): Int

    @Suppress("FunctionName")
    external fun requestNotificationAuthorization(): Boolean
}
