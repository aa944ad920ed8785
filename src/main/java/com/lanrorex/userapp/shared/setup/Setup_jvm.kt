package com.lanrorex.userapp.shared.setup

import com.mmk.kmpnotifier.extensions.composeDesktopResourcesPath
import com.mmk.kmpnotifier.notification.NotifierManager
import com.mmk.kmpnotifier.notification.configuration.NotificationPlatformConfiguration
import io.github.aakira.napier.Napier
import java.io.File

// ANSI color codes for console output
private const val ANSI_RESET = "\u001B[0m"
private const val ANSI_VERBOSE = "\u001B[2m\u001B[90m"      // Dim gray (bright black) - matches JvmNapierAntilog
private const val ANSI_DEBUG = "\u001B[36m"                 // Cyan - matches JvmNapierAntilog
private const val ANSI_INFO = "\u001B[0m"                   // Default/White (no color) - matches JvmNapierAntilog
private const val ANSI_WARNING = "\u001B[33m"               // Yellow - matches JvmNapierAntilog
private const val ANSI_ERROR = "\u001B[31m"                 // Red - matches JvmNapierAntilog
private const val ANSI_ASSERT = "\u001B[1m\u001B[31m"       // Bold red - matches JvmNapierAntilog

/**
 * takeLogarithm removes the DebugAntilog and SentryNapierAntilog added in setup(), so on desktop
 * only JvmNapierAntilog receives logs.
 */
fun setupPlatformLogging() {
    // For Desktop/JVM, use our custom Napier Antilog with color support
    // This will output colored logs to console

    // Remove all previously registered antilogs
    Napier.takeLogarithm()

    // Add our custom JVM Napier Antilog with colors
    // This works for both debug and release builds
    Napier.base(JvmNapierAntilog())
}

/**
 * initializePostHogDesktop catches its own errors, so a PostHog failure does not stop notifier
 * setup.
 */
fun platformSpecificSetup() {
    // Initialize PostHog for desktop (Kotlin API)
    initializePostHogDesktop()

    // Initialize Desktop notification platform
    NotifierManager.initialize(
        NotificationPlatformConfiguration.Desktop(
            showPushNotification = true,
            notificationIconPath = composeDesktopResourcesPath() + File.separator + "files" + File.separator + "OrderMonitor.png",
        ),
    )
}
