package com.lanrorex.userapp.views.home.robots.robotTasks.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.msUntil
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Refreshes the current time every 100 ms and, while the task cannot start yet,
// updates the remaining milliseconds until it can.
suspend fun CoroutineScope.startMsToStartCountdown(
    currentDate: MutableState<Instant>,
    msToStart: MutableState<Long>,
    canStartAt: State<Instant>
) {
    // Runs until the scope is cancelled.
    while (isActive) {
        delay(100)
        currentDate.value = Utility.getCurrentInstant()

        // Once msToStart is zero or below it is never recomputed, so later changes to canStartAt
        // will not restart the countdown.
        if (msToStart.value > 0)
            msToStart.value =
                currentDate.value.msUntil(canStartAt.value)
    }
}
