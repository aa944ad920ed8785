/*
 * Encodes an SSClientMessage to JSON text with the shared Utility.jsonConfig; JvmName sets the
 * class name Java callers see.
 */
@file:JvmName("SSClientMessageKt")

package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.utility.Utility

fun SSClientMessage.toJson(): String {
    return Utility.jsonConfig.encodeToString(SSClientMessage.serializer(), this)
}
