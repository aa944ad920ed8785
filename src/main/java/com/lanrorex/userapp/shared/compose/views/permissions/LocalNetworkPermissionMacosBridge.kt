/*
 * Loads a native macOS library once from the Compose resources directory and exposes its local
 * network permission request through it; call ensureLoaded first, since isAvailable only reflects
 * a successful load.
 */
package com.lanrorex.userapp.shared.compose.views.permissions

internal object LocalNetworkPermissionMacosBridge {
    private var loaded = false

    val isAvailable: Boolean get() = loaded

    fun ensureLoaded(): Boolean {
        if (loaded) return true
        val osName = System.getProperty("os.name").lowercase()
        if (!osName.contains("mac")) return false

        return try {
            val resourceDir = System.getProperty("compose.application.resources.dir")
            if (resourceDir.isNullOrBlank()) return false
            val libPath = "$resourceDir/${System.mapLibraryName("local_network_macos")}"
            System.load(libPath)
            loaded = true
            true
        } catch (e: UnsatisfiedLinkError) {
            false
        }
    }

    @Suppress("FunctionName")
    external fun requestLocalNetworkPermission(): Boolean
}
