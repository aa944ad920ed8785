package com.lanrorex.userapp.shared.services

// No translation on this platform; the text is returned unchanged.
suspend fun _translateText(text: String, targetLangCode: String): String {
    // targetLangCode is ignored on this platform.
    return text
}
