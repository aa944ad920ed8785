/*
 * Refreshes a Compose string state with the formatted current time once per second until the scope
 * is cancelled.
 */
package com.lanrorex.userapp.shared.compose.views.main

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.humanReadable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.updateCurrentTime(currentTime: MutableState<String>) {
    while (isActive) {
        currentTime.value = Utility.getCurrentInstant().humanReadable(true)
        // The displayed time can lag behind the real time by up to one second.
        delay(1000)
    }
}
