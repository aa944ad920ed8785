/*
 * Counts down from initialMillis in intervalMillis steps on a Timer thread. Each step reports the
 * remaining time as days, hours, minutes and seconds, and onFinish runs once the count reaches
 * zero.
 */
package com.lanrorex.userapp.shared.utility

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicLong

class CountDownTimer(
    private val initialMillis: Long,
    private val intervalMillis: Long,
    private val onTick: (days: Long, hours: Long, minutes: Long, seconds: Long) -> Unit,
    private val onFinish: () -> Unit
) {
    private var timer: Timer? = null
    private val remainingMs = AtomicLong(0L)

    fun start() {
        remainingMs.set(initialMillis)
        timer = Timer().also { t ->
            t.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // With initialMillis 3000 and intervalMillis 1000, the runs leave r at 2000
                    // and then 1000 and report 3 and 2 seconds, because r + intervalMillis is the
                    // time left before this step. The run that reaches 0 cancels the timer, which
                    // makes it the last run, and calls onFinish.
                    val r = remainingMs.addAndGet(-intervalMillis)
                    if (r <= 0) {
                        t.cancel()
                        onFinish()
                    } else {
                        val days = (r + intervalMillis) / (1000 * 60 * 60 * 24)
                        val hours = ((r + intervalMillis) % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
                        val minutes = ((r + intervalMillis) % (1000 * 60 * 60)) / (1000 * 60)
                        val seconds = ((r + intervalMillis) % (1000 * 60)) / 1000
                        onTick(days, hours, minutes, seconds)
                    }
                }
            }, 0, intervalMillis)
        }
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
