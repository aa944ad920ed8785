/*
 * Acts on one server message according to its type. A help contact adds its pending task to
 * AppState, a text message is shown as a push notification, and every other type is ignored.
 */
package com.lanrorex.userapp

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.ss.SSServerMessage
import com.lanrorex.userapp.shared.models.ss.SSServerMessageType

internal suspend fun handleServerMessage(response: SSServerMessage, model: AppViewModel) {
    when (response.type) {
        SSServerMessageType.ContactHelp -> {
            // If the payload for a matching type is null, the message is skipped without any
            // error.
            response.contactHelp?.let {
                AppState.addPendingTask(it.pendingTask)
            }
        }

        SSServerMessageType.Message -> {
            response.message?.let {
                model.utilityService.sendPushNotification(
                    it.title,
                    it.message
                )
            }
        }

        else -> {}
    }
}
