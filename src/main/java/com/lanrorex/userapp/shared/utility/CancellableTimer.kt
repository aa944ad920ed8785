/*
 * Runs onTick on a java.util.Timer background thread after delayMs and then every periodMs; cancel
 * stops the timer and clears it for a later start.
 */
package com.lanrorex.userapp.shared.utility

import java.util.Timer
import java.util.TimerTask

class CancellableTimer(
    private val delayMs: Long,
    private val periodMs: Long,
    private val onTick: () -> Unit
) {
    private var timer: Timer? = null

    fun start() {
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() = onTick()
            }, delayMs, periodMs)
        }
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
