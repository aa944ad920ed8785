/*
 * Wait durations from five seconds to thirty minutes, in ascending order and without TenSec.
 */
@file:JvmName("TimeToWaitKt")

package com.lanrorex.userapp.shared.models

val shortTimeOptions = listOf(
    TimeToWait.FiveSec,
    TimeToWait.FifteenSec,
    TimeToWait.ThirtySec,
    TimeToWait.OneMin,
    TimeToWait.TwoMin,
    TimeToWait.FiveMin,
    TimeToWait.TenMin,
    TimeToWait.FifteenMin,
    TimeToWait.TwentyMin,
    TimeToWait.ThirtyMin,
)
