/*
 * Translates the English summary into the given language through the view model's ML service.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

internal suspend fun PendingTaskViewModel.translateEnglishSummary(
    englishTranslatedSummary: String,
    langCode: String,
) = mlService.translateText(
    text = englishTranslatedSummary,
    targetLangCode = langCode
)
