package com.lanrorex.userapp.shared.services.printer

import io.github.aakira.napier.Napier

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/** Charset for receipt text: GB18030, or UTF-8 when GB18030 is not available. */
private val receiptCharset: Charset = try {
    // Resolved once at load; a missing charset falls back to UTF-8 instead of failing
    // initialization.
    Charset.forName("GB18030")
} catch (e: Exception) {
    Napier.w("GB18030 charset not available, using UTF-8", e)
    StandardCharsets.UTF_8
}
