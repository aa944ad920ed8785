package com.lanrorex.userapp.shared.device

/**
 * The JVM target always reports zero level and not charging.
 */
actual fun getBatteryLevel(): Float = 0f
actual fun isBatteryCharging(): Boolean = false
