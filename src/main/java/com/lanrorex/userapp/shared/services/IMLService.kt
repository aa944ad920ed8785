/*
 * Contract for suspending translation of text into a target language code.
 */
package com.lanrorex.userapp.shared.services

interface IMLService {
    suspend fun translateText(text: String, targetLangCode: String): String
}
