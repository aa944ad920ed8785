package com.lanrorex.userapp.shared.services.ss

/**
 * On JVM every client error counts as showable, whatever its type.
 */
actual fun canShowClientError(e: Exception): Boolean {
    return true
}
