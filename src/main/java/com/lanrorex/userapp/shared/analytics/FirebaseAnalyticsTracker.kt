package com.lanrorex.userapp.shared.analytics

import com.lanrorex.userapp.shared.firebase.firebaseLogAnalyticsEvent
import io.github.aakira.napier.Napier

object FirebaseAnalyticsTracker {
    /**
     * Log a Firebase Analytics event with optional parameters.
     * Blank event names are ignored.
     */
    fun logEvent(name: String, params: Map<String, Any> = emptyMap()) {
        if (name.isBlank()) return
        try {
            // Any Exception from the platform call is logged and swallowed, so a failed analytics
            // call never reaches the caller.
            firebaseLogAnalyticsEvent(name, params)
        } catch (e: Exception) {
            Napier.e("Failed to log analytics event: $name with params: $params", e)
        }
    }

    /** Convenience overload for inline params. */
    fun logEvent(name: String, vararg params: Pair<String, Any>) =
        logEvent(name, params.toMap())

    /**
     * Logs a `screen_view` event, passing the same `screenClass` value as both
     * `screen_name` and `screen_class`.
     */
    fun logScreenView(screenClass: String) {
        // Returns early so no screen_view is logged with blank name and class values.
        if (screenClass.isBlank()) return
        logEvent(
            name = SCREEN_VIEW_EVENT,
            SCREEN_NAME_PARAM to screenClass,
            SCREEN_CLASS_PARAM to screenClass,
        )
    }
}

private const val SCREEN_VIEW_EVENT = "screen_view"
private const val SCREEN_NAME_PARAM = "screen_name"
private const val SCREEN_CLASS_PARAM = "screen_class"
