/*
 * A fixed set of wait durations, each holding its length in seconds, that can be serialized, shown
 * with a localized label, or picked from any second count by snapping to the nearest entry.
 * Serialization stores the entry name, so renaming an entry changes stored data but changing its
 * seconds does not.
 */
package com.lanrorex.userapp.shared.models

import kotlin.math.abs
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.*

@Serializable
enum class TimeToWait(val seconds: Long) {
    FiveSec(5),
    TenSec(10),
    FifteenSec(15),
    ThirtySec(30),
    OneMin(60),
    TwoMin(120),
    FiveMin(300),
    TenMin(600),
    FifteenMin(900),
    TwentyMin(1200),
    ThirtyMin(1800),
    OneHour(3600),
    TwoHour(7200),
    ThreeHour(10800),
    FourHour(14400),
    FiveHour(18000),
    TenHour(36000),
    HalfDay(43200),
    OneDay(86400),
    ;

    // Suspends because resource strings load asynchronously; the exhaustive when means a new entry
    // will not compile until it gets a label.
    suspend fun getLabel(): String = when (this) {
        FiveSec -> getString(Res.string._5_sec)
        TenSec -> getString(Res.string._10_sec)
        FifteenSec -> getString(Res.string._15_sec)
        ThirtySec -> getString(Res.string._30_sec)
        OneMin -> getString(Res.string._1_min)
        TwoMin -> getString(Res.string._2_min)
        FiveMin -> getString(Res.string._5_min)
        TenMin -> getString(Res.string._10_min)
        FifteenMin -> getString(Res.string._15_min)
        TwentyMin -> getString(Res.string._20_min)
        ThirtyMin -> getString(Res.string._30_min)
        OneHour -> getString(Res.string._1_hour)
        TwoHour -> getString(Res.string._2_hour)
        ThreeHour -> getString(Res.string._3_hour)
        FourHour -> getString(Res.string._4_hour)
        FiveHour -> getString(Res.string._5_hour)
        TenHour -> getString(Res.string._10_hour)
        HalfDay -> getString(Res.string.half_day)
        OneDay -> getString(Res.string._1_day)
    }

    companion object {
        /**
         * Returns the entry whose duration is closest to the provided seconds,
         * or OneMin if there are no entries.
         */
        fun safeValueOf(seconds: Long): TimeToWait {
            // Ties keep the earlier, shorter entry: 90 is 30 away from both OneMin and TwoMin and
            // gives OneMin, 100 gives TwoMin, and negative input gives FiveSec.
            return entries.minByOrNull { abs(it.seconds - seconds) } ?: OneMin
        }
    }
}
