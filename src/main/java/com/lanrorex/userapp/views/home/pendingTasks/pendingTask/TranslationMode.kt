/*
 * Defines three modes for showing a pending task's text, each with a label; ENGLISH reuses the
 * English language title.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import com.lanrorex.userapp.shared.models.Language

enum class TranslationMode {
    STAFF,
    ENGLISH,
    TRANSLATED;
    suspend fun getLabel() = when (this) {
        STAFF -> "Staff"
        ENGLISH -> Language.English.title
        TRANSLATED -> "Translated"
    }
}
