/*
 * Translates the non-orderable items text through the ML service; null input returns null without
 * a call.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

internal suspend fun PendingTaskViewModel.translateNonOrderableItems(
    text: String?,
    langCode: String
): String? {
    return text?.let {
        mlService.translateText(
            text = it,
            targetLangCode = langCode
        )
    }
}
