/*
 * Reads the latest desktop version for a device from the "desktop_latest_version" flag. It tries
 * the flag's value first and then its payload, and extractVersionValue turns each result into
 * text. If neither gives a non-blank value, it returns "".
 */
package com.lanrorex.userapp.shared.utility

import com.posthog.server.PostHogFeatureFlagOptions
import com.posthog.server.PostHogInterface
import io.github.aakira.napier.Napier

internal fun resolveLatestVersionName(
    client: PostHogInterface,
    distinctId: String,
    personProperties: Map<String, Any>
): String {
    val options = PostHogFeatureFlagOptions.builder()
        .personProperties(personProperties)
        .build()

    // runCatching turns any lookup error into null, so a failing flag call falls through to the
    // payload lookup.
    val flagPayload = runCatching {
        client.getFeatureFlag(distinctId, "desktop_latest_version", options)
    }.getOrNull()

    val flagVersion = extractVersionValue(flagPayload)
    // A Boolean flag value such as true maps to null in extractVersionValue, so boolean flags also
    // fall through to the payload.
    if (!flagVersion.isNullOrBlank()) {
        return flagVersion.trim()
    }

    val payloadValue = runCatching {
        client.getFeatureFlagPayload(distinctId, "desktop_latest_version", options)
    }.getOrNull()

    val payloadVersion = extractVersionValue(payloadValue)
    val latestVersionName = payloadVersion?.trim().orEmpty()

    // When both sources come back blank, both lookups run again only to log their raw values, and
    // the result stays "".
    if (latestVersionName.isBlank()) {
        val rawFlag = runCatching {
            client.getFeatureFlag(distinctId, "desktop_latest_version", options)
        }.getOrNull()
        val rawPayload = runCatching {
            client.getFeatureFlagPayload(distinctId, "desktop_latest_version", options)
        }.getOrNull()
        Napier.d("Desktop update check: raw flag=$rawFlag, raw payload=$rawPayload")
    }
    return latestVersionName
}

/**
 * Map keys are tried in the order version, latestVersion, versionName, latest_version, value, and
 * the first non-null one wins. For example, {"versionName":"2.1","value":"x"} gives "2.1". A
 * Double 2.0 becomes "2.0".
 */
private fun extractVersionValue(value: Any?): String? {
    return when (value) {
        is String -> value
        is Number -> value.toString()
        is Map<*, *> -> (
            value["version"]
                ?: value["latestVersion"]
                ?: value["versionName"]
                ?: value["latest_version"]
                ?: value["value"]
        )?.toString()
        else -> null
    }
}
