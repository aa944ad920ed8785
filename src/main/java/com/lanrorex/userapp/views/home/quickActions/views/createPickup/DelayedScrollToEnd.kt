package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import androidx.compose.foundation.ScrollState

import com.lanrorex.userapp.shared.utility.Utility

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Scrolls to the end after a short delay, animating on the main context.
 */
internal class DelayedScrollToEnd(private val scrollState: ScrollState) {
    suspend operator fun invoke() {
        // maxValue is read only after this 100 ms delay, not when invoke is called.
        delay(100L)
        withContext(Utility.CoroutineContextProvider.main) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }
}
