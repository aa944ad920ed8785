/*
 * Runs the app's one-time startup. It registers Napier log sinks and the platform logging, logs
 * the environment and release names, starts Sentry only when a DSN is present, and runs platform
 * setup. It then registers a notification listener that forwards push events to the handler
 * functions below. Off desktop, it also starts Firebase Remote Config on a background scope. A
 * failed Sentry init is logged and does not stop the rest of setup. The handlers write the
 * incoming token and click data into AppState for other code to read.
 */
package com.lanrorex.userapp.shared.setup

import com.mmk.kmpnotifier.notification.NotifierManager
import com.lanrorex.userapp.shared.constants.BuildType
import com.lanrorex.userapp.shared.constants._USER_SENTRY_DSN
import com.lanrorex.userapp.shared.constants.Environment
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.appName
import com.lanrorex.userapp.shared.constants.environment
import com.lanrorex.userapp.shared.constants.environment as jvmEnvironment
import com.lanrorex.userapp.shared.constants.version
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.constants.buildType
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.utility.FirebaseUtils
import com.lanrorex.userapp.shared.utility.Utility
import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier
import io.sentry.kotlin.multiplatform.Sentry
import kotlinx.coroutines.launch

/**
 * Created once when the file loads and not cancelled here, so the Remote Config job launched below
 * outlives setup().
 */
private val backgroundScope = Utility.getNewCoroutineScope()

fun setup() {
    // Enable Napier logging for development and debugging
    // DebugAntilog prints all log messages including Debug/Info to console
    Napier.base(DebugAntilog())
    Napier.base(SentryNapierAntilog())

    // Platform-specific logging setup
    setupPlatformLogging()

    // Sentry receives these as its environment and release values, so events group by
    // app-environment and app@version strings.
    val env = "$appName-$environment"
    val release = "$appName@$version"

    Napier.i("Environment: $env")
    Napier.i("Release: $release")

    // A blank DSN means the build carries no Sentry key, and init is skipped rather than
    // attempted.
    if (_USER_SENTRY_DSN.isBlank()) {
        Napier.i("Sentry: DSN not set, skipping init")
    } else {
        try {
            Sentry.init { options ->
                options.dsn = _USER_SENTRY_DSN
                options.environment = env
                options.release = release
// user app sampling rate
            // - 50% of transactions in dev or debug builds, 10% otherwise
            options.tracesSampleRate = if(jvmEnvironment == Environment.DEV || buildType == BuildType.DEBUG) 0.5 else 0.1
                // Capture replays for all sessions that experience errors
                options.sessionReplay.onErrorSampleRate = 1.0
                // Sample 0% of normal sessions
                options.sessionReplay.sessionSampleRate = 0.0
                options.sessionReplay.maskAllText = false     // Don't mask text
                options.sessionReplay.maskAllImages = false  // Don't mask images
                options.enableAutoSessionTracking = true
                // ANR reports fire only after the main thread has been blocked for 15 seconds.
                options.anrTimeoutIntervalMillis = 15_000L
                options.attachViewHierarchy = true
                options.attachScreenshot = true
            }
            Napier.i("Sentry: initialized successfully")
        } catch (e: Exception) {
            // Caught so that a bad DSN or an SDK failure does not abort the platform and
            // notification setup that follow.
            Napier.e("Sentry: init failed", e)
        }
    }

    // Platform-specific feature initialization
    platformSpecificSetup()

    // Registered after platformSpecificSetup, which calls NotifierManager.initialize on desktop.
    // Each override calls super first, then hands off to a top-level handler.
    NotifierManager.addListener(object : NotifierManager.Listener {
        override fun onNewToken(token: String) {
            super.onNewToken(token)
            handleNotificationToken(token)
        }

        override fun onNotificationClicked(data: Map<String, Any?>) {
            super.onNotificationClicked(data)
            handleNotificationClick(data)
        }

        override fun onPayloadData(data: Map<String, Any?>) {
            super.onPayloadData(data)
            handleNotificationPayload(data)
        }

        override fun onPushNotification(title: String?, body: String?) {
            super.onPushNotification(title, body)
            handlePushNotification(title, body)
        }

        override fun onPushNotificationWithPayloadData(
            title: String?,
            body: String?,
            data: Map<String, Any?>
        ) {
            super.onPushNotificationWithPayloadData(title, body, data)
        }
    })

    // Firebase Remote Config: skipped on Desktop
    if (platform != Platform.Desktop) {
        // Both calls run in order inside one coroutine, so the fetch starts only after
        // initialization returns.
        backgroundScope.launch {
            FirebaseUtils.initRemoteConfig()
            FirebaseUtils.fetchRemoteConfig()
        }
    }
}

/**
 * Handle new push notification tokens
 */
fun handleNotificationToken(token: String) {
    Napier.i("onNewToken received")
    // Keeps only the latest token; each new token overwrites the previous one.
    AppState.firebasePushNotificationToken = token
}

/**
 * Handle notification click events
 */
fun handleNotificationClick(data: Map<String, Any?>) {
    // The payload is logged in full, then kept in pendingNotificationClick until other code
    // processes it.
    Napier.i("Notification clicked, payloadData: $data")
    // Store pending notification for later processing
    AppState.pendingNotificationClick.value = data as Map<String, Any>
}

/**
 * Handle push notification additional data
 */
fun handleNotificationPayload(data: Map<String, Any?>) {
    // Only logs; the payload data is not otherwise acted on here.
    Napier.i("Push notification additional data: $data")
}

/**
 * Handle push notifications
 */
fun handlePushNotification(title: String?, body: String?) {
    // Only logs the title and body; either may be null and then prints as "null".
    Napier.i("Push notification title: $title, body: $body")
}
