/*
 * Sets the shared downloading flag back to false, nothing more.
 */
package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.runtime.MutableState

suspend fun resetDownloading(isDownloading: MutableState<Boolean>) {
    isDownloading.value = false
}
