// Replacement for KMPNotifier (io.github.mirzemehdi:kmpnotifier, not served): only the members this
// project calls.
package com.mmk.kmpnotifier.extensions

/**
 * The resources folder of a packaged Compose desktop app; null when the app is not packaged.
 */
fun composeDesktopResourcesPath(): String? = System.getProperty("compose.application.resources.dir")
