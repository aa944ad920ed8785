/*
 * Copies the customer info's description into the Compose state. Composables that read that state
 * then recompose with the new text.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import androidx.compose.runtime.MutableState

import com.lanrorex.userapp.shared.models.robot.CustomerInfo

internal suspend fun updateCustomerInfoDescription(
    customerInfo: CustomerInfo,
    customerInfoDescription: MutableState<String>
) {
    customerInfoDescription.value = customerInfo.getDescription()
}
