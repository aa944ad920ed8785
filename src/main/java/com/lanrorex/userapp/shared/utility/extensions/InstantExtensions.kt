/*
 * Formats an Instant in the system time zone according to the user's time-format setting, and
 * measures millisecond gaps between instants.
 */
package com.lanrorex.userapp.shared.utility.extensions

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.TimeFormat
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun Instant.humanReadable(timeOnly: Boolean = false): String {
    val timeZone = TimeZone.currentSystemDefault()
    val localDateTime = this.toLocalDateTime(timeZone)
    val hour = localDateTime.time.hour
    val minute = localDateTime.time.minute

    // The 24-hour form pads both fields, for example "09:05". Any other setting uses a 12-hour
    // clock with an unpadded hour: hour 0 gives "12:05 AM", 12 gives "12:05 PM" and 13 gives "1:05
    // PM".
    val time: String = when (AppState.userSettings.timeFormat) {
        TimeFormat.TWENTY_FOUR_HOUR -> {
            "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}"
        }
        else -> {
            val amPm = if (hour < 12) "AM" else "PM"
            "${if (hour > 12) hour - 12 else if (hour == 0) 12 else hour}:${if (minute < 10) "0$minute" else minute} $amPm"
        }
    }
    // The date is appended in LocalDate's year-month-day text form after a comma.
    val date = localDateTime.date
    return if (timeOnly) {
        time
    } else {
        "$time, $date"
    }
}

/**
 * The result is negative when futureInstant is earlier than this instant.
 */
fun Instant.msUntil(futureInstant: Instant): Long {
    return futureInstant.toEpochMilliseconds() - this.toEpochMilliseconds()
}
