/*
 * Picks the special action for a pending task from its type and stores the result in the view
 * model. Dine-in requests map to calling the customer, with a localized title. Takeout and pickup
 * requests map to delivery, with a fixed English title. Any other type leaves taskActionIntent as
 * it was and still writes a null specialActionTitle into state.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.PendingTaskType

import io.github.aakira.napier.Napier

import org.jetbrains.compose.resources.getString

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.go_to_entrance_to_seat_customer

internal suspend fun PendingTaskViewModel.resolveSpecialAction(pendingTask: PendingTask) {
    var specialActionTitle: String? = null
    if (pendingTask.type == PendingTaskType.DineInRequest) {
        taskActionIntent = ActionIntent.CALL_CUSTOMER
        specialActionTitle = getString(Res.string.go_to_entrance_to_seat_customer)
    } else
        if (listOf(
                PendingTaskType.OrderTakeoutRequest,
                PendingTaskType.PickUpRequest
            ).contains(pendingTask.type)
        ) {
            taskActionIntent = ActionIntent.DELIVER
            specialActionTitle = "Deliver to entrance"
        }
    Napier.i("pendingTask.type: ${pendingTask.type}, taskActionIntent: $taskActionIntent, specialActionTitle: $specialActionTitle")

    state.value = state.value.copy(
        specialActionTitle = specialActionTitle,
    )
}
