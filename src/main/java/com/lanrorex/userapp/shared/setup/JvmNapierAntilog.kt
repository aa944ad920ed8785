package com.lanrorex.userapp.shared.setup

import io.github.aakira.napier.Antilog
import io.github.aakira.napier.LogLevel
import java.io.PrintStream
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Napier Antilog for JVM/Desktop platform.
 *
 * Prints log messages to the console with ANSI color codes for easy identification.
 * Removes the root java.util.logging handlers on creation.
 *
 * @param minLogLevel The minimum log level to display. Logs below this level are ignored.
 *                    Defaults to DEBUG.
 */
class JvmNapierAntilog(
    private val minLogLevel: LogLevel = LogLevel.DEBUG
) : Antilog() {

    init {
        // Remove root java.util.logging handlers and keep the "Napier" logger from forwarding to them
        try {
            val rootLogger = Logger.getLogger("")
            // Handlers are read as an array first, so removing them during the loop is allowed;
            // console output then comes only from Napier antilogs.
            rootLogger.handlers.forEach { rootLogger.removeHandler(it) }
            val napierLogger = Logger.getLogger("Napier")
            napierLogger.level = Level.ALL
            // The "Napier" logger stops passing its records up to the root logger, so they are not
            // printed a second time.
            napierLogger.useParentHandlers = false
        } catch (e: Exception) {
            // Ignore if logging setup fails
        }
    }

    // ANSI color codes for different log levels
    private object Colors {
        const val RESET = "\u001B[0m"
        const val VERBOSE = "\u001B[2m\u001B[90m"      // Dim gray (bright black)
        const val DEBUG = "\u001B[36m"                 // Cyan
        const val INFO = "\u001B[0m"                   // Default/White (no color)
        const val WARNING = "\u001B[33m"               // Yellow
        const val ERROR = "\u001B[31m"                 // Red
        const val ASSERT = "\u001B[1m\u001B[31m"       // Bold red
    }

    override fun performLog(
        priority: LogLevel,
        tag: String?,
        throwable: Throwable?,
        message: String?
    ) {
        // Filter out logs below the minimum log level
        if (priority.ordinal < minLogLevel.ordinal) {
            // This relies on LogLevel's declaration order, from VERBOSE to ASSERT; the DEBUG
            // default drops only VERBOSE.
            return
        }

        // If both the message and the throwable message are null, the line still prints, e.g. "[D]
        // [tag] ".
        val formattedMessage = buildString {
            // Add tag if present
            tag?.let { append("[$it] ") }

            // Add message, fallback to exception message if null
            append(message ?: throwable?.message ?: "")
        }

        // Choose color and format based on log level
        val (levelTag, colorCode) = when (priority) {
            LogLevel.VERBOSE -> "V" to Colors.VERBOSE
            LogLevel.DEBUG -> "D" to Colors.DEBUG
            LogLevel.INFO -> "I" to Colors.INFO
            LogLevel.WARNING -> "W" to Colors.WARNING
            LogLevel.ERROR -> "E" to Colors.ERROR
            LogLevel.ASSERT -> "A" to Colors.ASSERT
        }

        // Construct the full log line using plain text
        val logLine = "[$levelTag] $formattedMessage"

        // Apply color to the entire line
        val coloredLine = "$colorCode$logLine${Colors.RESET}"

        // Use System.err for errors, System.out for others
        val outputStream: PrintStream = if (priority == LogLevel.ERROR || priority == LogLevel.ASSERT) {
            // ERROR and ASSERT go to stderr, so they can be redirected apart from the rest.
            System.err
        } else {
            System.out
        }

        outputStream.println(coloredLine)

        // Print stack trace if available
        throwable?.let {
            // The stack trace goes to the same stream as the line, after RESET, so it prints
            // uncoloured.
            it.printStackTrace(outputStream)
        }
    }
}
