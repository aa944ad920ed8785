/*
 * Invokes the send-request confirmation callback, logging any Exception it throws instead of
 * rethrowing it.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import io.github.aakira.napier.Napier

internal suspend fun confirmSendRequest(onConfirmSendRequest: suspend () -> Unit) {
    try {
        onConfirmSendRequest()
    } catch (e: Exception) {
        Napier.w("onConfirmSendRequest failed", e)
    }
}
