/*
 * Lists the supported languages, each with a locale code, a short code and a native title.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

@Serializable
enum class Language(val fullCode: String, val shortCode: String, val title: String) {
    English("en-US", "en", "English"),
    Spanish("es-ES", "es", "Español"),
    Chinese("zh-CN", "zh", "中文");

    companion object {
        /**
         * Matches the short code exactly, so null, unknown or differently cased codes resolve to
         * English.
         */
        fun getLanguageByShortCode(shortCode: String?): Language{
            return entries.firstOrNull { it.shortCode == shortCode } ?: English
        }
    }
}
