/*
 * Fills the shared print text from the customer request, but only while the alert is shown;
 * otherwise the state is left unchanged.
 */
package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.utility.Utility

suspend fun loadPrintText(
    showAlert: Boolean,
    customerRequest: CustomerRequest,
    printText: MutableState<String?>
) {
    if (!showAlert) return
    val text = Utility.getPrintText(customerRequest, true, false)
    printText.value = text
}
