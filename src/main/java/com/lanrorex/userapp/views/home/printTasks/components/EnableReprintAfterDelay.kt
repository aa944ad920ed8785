/*
 * Suspends the caller for one second, then sets the shared reprint flag to true.
 */
package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun enableReprintAfterDelay(enableReprint: MutableState<Boolean>) {
    delay(1000L)
    enableReprint.value = true
}
