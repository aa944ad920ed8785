/*
 * Converts Room's nullable epoch-millisecond Long columns to and from Instant, passing null
 * through unchanged.
 */
package com.lanrorex.printer.shared.db

import androidx.room.TypeConverter
import kotlin.time.Instant

class RoomTypeConverters {

    @TypeConverter
    fun toDate(dateLong: Long?): Instant? {
        return dateLong?.let { Instant.fromEpochMilliseconds(it) }
    }

    @TypeConverter
    fun fromDate(date: Instant?): Long? {
        return date?.toEpochMilliseconds()
    }
}
