/*
 * Registers a navigation destination for a type-safe route T, with a default slide animation and
 * custom argument types that carry model objects between screens. The typeMap pairs each KType a
 * route property may have with an anonymous NavType, and every one of these NavTypes turns its
 * value into JSON through Utility.jsonConfig and a kotlinx serializer. Navigation calls
 * serializeAsValue when building the route string and parseValue when reading it back. It then
 * uses put and get to move the decoded value in and out of the entry's SavedState. Route strings
 * hold URI-encoded JSON, SavedState holds the plain JSON, and a null value is written to neither
 * as JSON.
 */
package com.lanrorex.userapp.shared.compose.views.helpers

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.savedstate.SavedState
import androidx.savedstate.read
import androidx.savedstate.write

import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.robot.CustomerInfo
import com.lanrorex.userapp.shared.models.robot.Delivery
import com.lanrorex.userapp.shared.models.robot.Robot
import com.lanrorex.userapp.shared.utility.Utility

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

import kotlin.reflect.typeOf

/**
 * Wraps composable<T> with a fixed typeMap and default transitions. When enterTransition is null,
 * the screen slides in with SlideDirection.Start over a 300 ms tween. When popExitTransition is
 * null, it slides out with SlideDirection.End over 300 ms, so going back mirrors going forward.
 * exitTransition and popEnterTransition are passed as null, which leaves those to the NavHost's
 * settings. The lambdas are noinline because they are handed on as values, and T is reified so
 * composable<T> can read the route type.
 */
inline fun <reified T : Any> NavGraphBuilder.composableAnimated(
    noinline enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition)? = null,
    noinline popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition)? = null,
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // Lookup is by exact KType, and typeOf<Location>() differs from typeOf<Location?>() in
    // nullability. For that reason Location and PendingTask are registered under both forms, while
    // CustomerInfo, Robot, Translation and List<Delivery> are keyed only by their non-null type.
    composable<T>(
        // Route arguments of these types are passed as URI-encoded JSON
        typeMap = mapOf(
            typeOf<CustomerInfo>() to object : NavType<CustomerInfo?>(isNullableAllowed = true) {
                // Reads the plain JSON that put stored. A missing key gives null from
                // getStringOrNull, and let then skips decoding entirely.
                override fun get(bundle: SavedState, key: String): CustomerInfo? {
                    return bundle.read { getStringOrNull(key) }?.let {
                        // The nullable serializer lets a stored literal null decode to null rather
                        // than fail; other malformed JSON makes decodeFromString throw.
                        Utility.jsonConfig.decodeFromString<CustomerInfo?>(CustomerInfo.serializer().nullable, it)
                    }
                }

                // Reverses serializeAsValue: navigation has already URI-decoded the string, so it
                // is parsed as JSON directly.
                override fun parseValue(value: String): CustomerInfo? {
                    return Utility.jsonConfig.decodeFromString<CustomerInfo?>(
                        CustomerInfo.serializer().nullable,
                        value
                    )
                }

                // Builds the route segment. The value is encoded to JSON and then URI-escaped so
                // that characters such as braces and quotes survive inside the route; under
                // percent-encoding, a leading { becomes %7B. A null value yields an empty string
                // instead of the JSON text null.
                override fun serializeAsValue(value: CustomerInfo?): String {
                    return value?.let {
                        encodeUri(
                            Utility.jsonConfig.encodeToString(CustomerInfo.serializer(), it)
                        )
                    } ?: ""
                }

                // Stores the JSON unescaped, unlike serializeAsValue, because SavedState holds the
                // string as it is and get decodes it with no URI step.
                override fun put(bundle: SavedState, key: String, value: CustomerInfo?) {
                    // Encoding happens before write, so the write block only has to choose between
                    // removing the key and storing the string.
                    val jsonString = value?.let {
                        Utility.jsonConfig.encodeToString(CustomerInfo.serializer(), it)
                    }
                    bundle.write {
                        if (jsonString == null) {
                            // Null is represented by the key's absence, which get turns back into
                            // null without decoding anything.
                            remove(key)
                        } else {
                            putString(key, jsonString)
                        }
                    }
                }
            },
            typeOf<Location>() to object : NavType<Location?>(isNullableAllowed = true) {
                // Same get, parseValue, serializeAsValue and put scheme as the CustomerInfo entry,
                // keyed by the non-null Location type.
                override fun get(bundle: SavedState, key: String): Location? {
                    return bundle.read { getStringOrNull(key) }?.let {
                        Utility.jsonConfig.decodeFromString<Location?>(
                            Location.serializer().nullable,
                            it
                        )
                    }
                }

                override fun parseValue(value: String): Location? {
                    return Utility.jsonConfig.decodeFromString<Location?>(
                        Location.serializer().nullable,
                        value
                    )
                }

                override fun serializeAsValue(value: Location?): String {
                    return value?.let {
                        encodeUri(
                            Utility.jsonConfig.encodeToString(
                                Location.serializer(),
                                it
                            )
                        )
                    } ?: ""
                }

                override fun put(bundle: SavedState, key: String, value: Location?) {
                    val jsonString = value?.let {
                        Utility.jsonConfig.encodeToString(
                            Location.serializer(),
                            it
                        )
                    }
                    bundle.write {
                        if (jsonString == null) {
                            remove(key)
                        } else {
                            putString(key, jsonString)
                        }
                    }
                }
            },
            typeOf<Location?>() to object : NavType<Location?>(isNullableAllowed = true) {
                // Registered separately because a route property declared as Location? has a
                // different KType from Location. Its behaviour matches the entry above.
                override fun get(bundle: SavedState, key: String): Location? {
                    return bundle.read { getStringOrNull(key) }?.let {
                        Utility.jsonConfig.decodeFromString<Location?>(
                            Location.serializer().nullable,
                            it
                        )
                    }
                }

                override fun parseValue(value: String): Location? {
                    return Utility.jsonConfig.decodeFromString<Location?>(
                        Location.serializer().nullable,
                        value
                    )
                }

                override fun serializeAsValue(value: Location?): String {
                    // Inside let, value is already known to be non-null. Encoding it with the
                    // nullable serializer therefore gives the same JSON object as the non-null
                    // entry produces.
                    return value?.let {
                        encodeUri(
                            Utility.jsonConfig.encodeToString(
                                Location.serializer().nullable,
                                value
                            )
                        )
                    } ?: ""
                }

                override fun put(bundle: SavedState, key: String, value: Location?) {
                    val jsonString = value?.let {
                        // The same reasoning applies here: put only reaches the encoder for a
                        // non-null value, so the bundle receives the same JSON as from the
                        // non-null Location entry.
                        Utility.jsonConfig.encodeToString(
                            Location.serializer().nullable,
                            value
                        )
                    }
                    bundle.write {
                        if (jsonString == null) {
                            remove(key)
                        } else {
                            putString(key, jsonString)
                        }
                    }
                }
            },
            typeOf<Robot>() to object : NavType<Robot?>(isNullableAllowed = true) {
                // Robot arguments follow the same JSON scheme, and only the non-null Robot KType
                // is keyed.
                override fun get(bundle: SavedState, key: String): Robot? {
                    return bundle.read { getStringOrNull(key) }?.let {
                        Utility.jsonConfig.decodeFromString<Robot?>(
                            Robot.serializer().nullable,
                            it
                        )
                    }
                }

                override fun parseValue(value: String): Robot? {
                    return Utility.jsonConfig.decodeFromString<Robot?>(
                        Robot.serializer().nullable,
                        value
                    )
                }

                override fun serializeAsValue(value: Robot?): String {
                    return value?.let {
                        encodeUri(
                            Utility.jsonConfig.encodeToString(
                                Robot.serializer(),
                                it
                            )
                        )
                    } ?: ""
                }

                override fun put(bundle: SavedState, key: String, value: Robot?) {
                    val jsonString = value?.let {
                        Utility.jsonConfig.encodeToString(
                            Robot.serializer(),
                            it
                        )
                    }
                    bundle.write {
                        if (jsonString == null) {
                            remove(key)
                        } else {
                            putString(key, jsonString)
                        }
                    }
                }
            },
            typeOf<PendingTask>() to object : NavType<PendingTask?>(isNullableAllowed = true) {
                // PendingTask gets the same scheme and, like Location, is registered under both
                // its non-null and nullable KTypes.
                override fun get(bundle: SavedState, key: String): PendingTask? {
                    return bundle.read { getStringOrNull(key) }?.let {
                        Utility.jsonConfig.decodeFromString<PendingTask?>(
                            PendingTask.serializer().nullable,
                            it
                        )
                    }
                }

                override fun parseValue(value: String): PendingTask? {
                    return Utility.jsonConfig.decodeFromString<PendingTask?>(
                        PendingTask.serializer().nullable,
                        value
                    )
                }

                override fun serializeAsValue(value: PendingTask?): String {
                    return value?.let {
                        encodeUri(
                            Utility.jsonConfig.encodeToString(
                                PendingTask.serializer(),
                                it
                            )
                        )
                    } ?: ""
                }

                override fun put(bundle: SavedState, key: String, value: PendingTask?) {
                    val jsonString = value?.let {
                        Utility.jsonConfig.encodeToString(
                            PendingTask.serializer(),
                            it
                        )
                    }
                    bundle.write {
                        if (jsonString == null) {
                            remove(key)
                        } else {
                            putString(key, jsonString)
                        }
                    }
                }
            },
            typeOf<PendingTask?>() to object : NavType<PendingTask?>(isNullableAllowed = true) {
                // Nullable-key twin of the PendingTask entry above. Because encoding only runs on
                // non-null values, it produces identical JSON.
                override fun get(bundle: SavedState, key: String): PendingTask? {
                    return bundle.read { getStringOrNull(key) }?.let {
                        Utility.jsonConfig.decodeFromString<PendingTask?>(
                            PendingTask.serializer().nullable,
                            it
                        )
                    }
                }

                override fun parseValue(value: String): PendingTask? {
                    return Utility.jsonConfig.decodeFromString<PendingTask?>(
                        PendingTask.serializer().nullable,
                        value
                    )
                }

                override fun serializeAsValue(value: PendingTask?): String {
                    return value?.let {
                        encodeUri(
                            Utility.jsonConfig.encodeToString(
                                PendingTask.serializer().nullable,
                                value
                            )
                        )
                    } ?: ""
                }

                override fun put(bundle: SavedState, key: String, value: PendingTask?) {
                    val jsonString = value?.let {
                        Utility.jsonConfig.encodeToString(
                            PendingTask.serializer().nullable,
                            value
                        )
                    }
                    bundle.write {
                        if (jsonString == null) {
                            remove(key)
                        } else {
                            putString(key, jsonString)
                        }
                    }
                }
            },
            typeOf<Translation>() to object : NavType<Translation?>(isNullableAllowed = true) {
                // Translation arguments follow the same JSON scheme and are keyed by the non-null
                // type only.
                override fun get(bundle: SavedState, key: String): Translation? {
                    return bundle.read { getStringOrNull(key) }?.let {
                        Utility.jsonConfig.decodeFromString<Translation?>(
                            Translation.serializer().nullable,
                            it
                        )
                    }
                }

                override fun parseValue(value: String): Translation? {
                    return Utility.jsonConfig.decodeFromString<Translation?>(
                        Translation.serializer().nullable,
                        value
                    )
                }

                override fun serializeAsValue(value: Translation?): String {
                    return value?.let {
                        encodeUri(
                            Utility.jsonConfig.encodeToString(
                                Translation.serializer(),
                                it
                            )
                        )
                    } ?: ""
                }

                override fun put(bundle: SavedState, key: String, value: Translation?) {
                    val jsonString = value?.let {
                        Utility.jsonConfig.encodeToString(
                            Translation.serializer(),
                            it
                        )
                    }
                    bundle.write {
                        if (jsonString == null) {
                            remove(key)
                        } else {
                            putString(key, jsonString)
                        }
                    }
                }
            },
            typeOf<List<Delivery>>() to object :
                NavType<List<Delivery>?>(isNullableAllowed = true) {
                // Lists are encoded as a JSON array through ListSerializer around Delivery's
                // serializer. They are decoded with the same nullable wrapper as single objects,
                // so a stored null also yields null here.
                override fun get(bundle: SavedState, key: String): List<Delivery>? {
                    return bundle.read { getStringOrNull(key) }?.let {
                        Utility.jsonConfig.decodeFromString<List<Delivery>?>(
                            ListSerializer(Delivery.serializer()).nullable,
                            it
                        )
                    }
                }

                override fun parseValue(value: String): List<Delivery>? {
                    return Utility.jsonConfig.decodeFromString<List<Delivery>?>(
                        ListSerializer(Delivery.serializer()).nullable,
                        value
                    )
                }

                // Only a null list collapses to an empty string. An empty list still encodes to []
                // and is URI-escaped like any other JSON, so it round-trips as an empty list
                // rather than as null.
                override fun serializeAsValue(value: List<Delivery>?): String {
                    return value?.let {
                        encodeUri(
                            Utility.jsonConfig.encodeToString(
                                ListSerializer(Delivery.serializer()),
                                it
                            )
                        )
                    } ?: ""
                }

                // As with the other types, a null list removes the key, while an empty list is
                // stored as the text [] and get decodes it back to an empty list.
                override fun put(bundle: SavedState, key: String, value: List<Delivery>?) {
                    val jsonString = value?.let {
                        Utility.jsonConfig.encodeToString(
                            ListSerializer(Delivery.serializer()),
                            it
                        )
                    }
                    bundle.write {
                        if (jsonString == null) {
                            remove(key)
                        } else {
                            putString(key, jsonString)
                        }
                    }
                }
            }
        ),
        enterTransition = enterTransition
            ?: { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(300)) },
        exitTransition = null,
        popEnterTransition = null,
        popExitTransition = popExitTransition
            ?: { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(300)) },
        content = content)
}
