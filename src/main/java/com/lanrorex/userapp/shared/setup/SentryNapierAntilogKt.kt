/*
 * Maps Napier log levels onto Sentry's coarser levels: VERBOSE folds into DEBUG and ASSERT into
 * ERROR.
 */
@file:JvmName("SentryNapierAntilogKt")

package com.lanrorex.userapp.shared.setup

import io.github.aakira.napier.LogLevel
import io.sentry.kotlin.multiplatform.SentryLevel

internal fun LogLevel.toSentryLevel(): SentryLevel =
    when (this) {
        LogLevel.VERBOSE, LogLevel.DEBUG -> SentryLevel.DEBUG
        LogLevel.INFO -> SentryLevel.INFO
        LogLevel.WARNING -> SentryLevel.WARNING
        LogLevel.ERROR, LogLevel.ASSERT -> SentryLevel.ERROR
    }
