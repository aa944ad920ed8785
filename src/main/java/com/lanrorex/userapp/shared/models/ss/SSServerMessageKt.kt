/*
 * Encodes an SSServerMessage to JSON text with the shared Utility.jsonConfig; JvmName sets the
 * class name Java callers see.
 */
@file:JvmName("SSServerMessageKt")

package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.utility.Utility

fun SSServerMessage.toJson(): String {
    return Utility.jsonConfig.encodeToString(SSServerMessage.serializer(), this)
}
