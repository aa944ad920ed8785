/*
 * Translates the split bill's English text from current state; a missing split bill or text
 * returns null without calling the service.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

internal suspend fun PendingTaskViewModel.translateSplitBill(langCode: String): String? {
    return state.value.let {
        it.pendingTask.customerRequest.requestItems.splitBill?.translateToEnglish?.let {
            mlService.translateText(
                text = it,
                targetLangCode = langCode
            )
        }
    }
}
