/*
 * Converts UserSettings to and from JSON with the shared Utility.jsonConfig. Decoding throws on
 * malformed input.
 */
@file:JvmName("UserSettingsKt")

package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.utility.Utility

fun UserSettings.toJson(): String {
    return Utility.jsonConfig.encodeToString(UserSettings.serializer(), this)
}

fun String.JsonToUserSettings(): UserSettings {
    return Utility.jsonConfig.decodeFromString(UserSettings.serializer(), this)
}
