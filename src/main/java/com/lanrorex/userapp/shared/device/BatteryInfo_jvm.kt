package com.lanrorex.userapp.shared.device

/**
 * Always returns zero, whatever the device's real charge.
 */
fun getBatteryLevel(): Float = 0f
/**
 * Always reports not charging.
 */
fun isBatteryCharging(): Boolean = false
