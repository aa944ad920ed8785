/*
 * Delegates translation to the platform function with a shortened language code.
 */
package com.lanrorex.userapp.shared.services

class MLService : IMLService {
    override suspend fun translateText(text: String, targetLangCode: String): String {
        // 'en-US' becomes 'en'.
        val targetLangCode = targetLangCode.split("-")[0]
        return _translateText(text, targetLangCode)
    }
}
