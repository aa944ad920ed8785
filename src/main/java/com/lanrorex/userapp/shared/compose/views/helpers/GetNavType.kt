/*
 * Builds a generic navigation argument type that stores any serializable value as JSON via
 * Utility.jsonConfig: route strings pass through serializeAsValue and parseValue, saved state
 * through put and get, and null is allowed on both paths.
 */
package com.lanrorex.userapp.shared.compose.views.helpers

import androidx.navigation.NavType
import androidx.savedstate.SavedState
import androidx.savedstate.read
import androidx.savedstate.write
import com.lanrorex.userapp.shared.utility.Utility
import kotlinx.serialization.serializer

inline fun <reified T> getNavType(): NavType<T> {
    return object : NavType<T>(
        isNullableAllowed = true
    ) {
        /**
         * A missing key gives null, which is returned through an unchecked cast to T.
         */
        override fun get(bundle: SavedState, key: String): T {
            return bundle
                .read { getStringOrNull(key) }
                ?.let { jsonString ->
                    val json = Utility.jsonConfig
                    json.decodeFromString(json.serializersModule.serializer<T>(), jsonString)
                }
                ?: return null as T
        }


        override fun parseValue(value: String): T {
            val json = Utility.jsonConfig
            // Route values are URL-encoded by serializeAsValue; navigation decodes them before
            // they arrive here, so they are parsed as JSON directly.
            return json.decodeFromString(json.serializersModule.serializer<T>(), value)
        }


        /**
         * Null becomes an empty string; other values are JSON-encoded, then URI-encoded so spaces
         * and quotes survive in the route.
         */
        override fun serializeAsValue(value: T): String {
            return if (value != null) {
                val json = Utility.jsonConfig
                encodeUri(json.encodeToString(json.serializersModule.serializer<T>(), value))
            } else {
                ""
            }
        }


        /**
         * Null removes the key rather than writing a marker, so get reads it back as null.
         */
        override fun put(bundle: SavedState, key: String, value: T) {
            val jsonString = if (value != null) {
                val json = Utility.jsonConfig
                json.encodeToString(json.serializersModule.serializer<T>(), value)
            } else {
                null
            }
            bundle.write {
                if (jsonString == null) remove(key) else putString(key, jsonString)
            }
        }
    }
}
