package com.lanrorex.userapp.shared.setup

import io.github.aakira.napier.Antilog
import io.github.aakira.napier.LogLevel
import io.sentry.kotlin.multiplatform.Sentry
import io.sentry.kotlin.multiplatform.protocol.Breadcrumb

/**
 * Napier Antilog that sends logs to Sentry (Kotlin Multiplatform SDK).
 *
 * - breadcrumbMinLevel: logs at or above this level are added as breadcrumbs (context trail); defaults to INFO.
 * - eventLevel: logs at or above this level are sent as captured events; defaults to ASSERT.
 */
class SentryNapierAntilog(
    private val breadcrumbMinLevel: LogLevel = LogLevel.INFO,
    private val eventLevel: LogLevel = LogLevel.ASSERT,
) : Antilog() {
    override fun performLog(
        priority: LogLevel,
        tag: String?,
        throwable: Throwable?,
        message: String?,
    ) {
        // Breadcrumbs and events are checked separately; with the defaults, an ASSERT log both
        // adds a breadcrumb and sends an event.
        addBreadcrumb(priority, tag, throwable, message)
        captureEvent(priority, tag, throwable, message)
    }

    private fun addBreadcrumb(priority: LogLevel, tag: String?, throwable: Throwable?, message: String?) {
        if (priority.ordinal < breadcrumbMinLevel.ordinal) return
        val breadcrumb = Breadcrumb().apply {
            level = priority.toSentryLevel()
            category = tag
            type = "log"
            // This can be null when neither a message nor a throwable message is given.
            this.message = message ?: throwable?.message
        }
        Sentry.addBreadcrumb(breadcrumb)
    }

    private fun captureEvent(priority: LogLevel, tag: String?, throwable: Throwable?, message: String?) {
        if (priority.ordinal < eventLevel.ordinal) return
        when {
            // A throwable takes priority, and the message text is not attached to the captured
            // exception.
            throwable != null -> {
                Sentry.captureException(throwable) { scope ->
                    scope.level = priority.toSentryLevel()
                    tag?.let { scope.setTag("napier.tag", it) }
                }
            }
            // A log with no throwable and a null message sends no event.
            message != null -> {
                Sentry.captureMessage(message) { scope ->
                    scope.level = priority.toSentryLevel()
                    tag?.let { scope.setTag("napier.tag", it) }
                }
            }
            else -> { /* skip */ }
        }
    }
}
