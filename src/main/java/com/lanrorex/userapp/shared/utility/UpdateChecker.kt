/*
 * Decides whether a newer desktop build exists by comparing this build's versionName with the
 * version that a PostHog feature flag reports for this device. checkForUpdate takes the shared
 * postHogDesktop client and identifies the device, then reloads flags. It then passes the same id
 * and properties to resolveLatestVersionName. A missing client, a blank remote version or any
 * exception yields isUpdateAvailable = false.
 */
package com.lanrorex.userapp.shared.utility

import com.lanrorex.userapp.shared.constants.buildType
import com.lanrorex.userapp.shared.constants.deviceName
import com.lanrorex.userapp.shared.constants.environment
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.constants.versionName
import com.lanrorex.userapp.shared.setup.postHogDesktop
import io.github.aakira.napier.Napier

class UpdateChecker : IUpdateChecker {
    override suspend fun checkForUpdate(): UpdateCheckResult {
        return try {
            val client = postHogDesktop
            if (client == null) {
                Napier.w("Desktop update check skipped: PostHog not initialized")
                return UpdateCheckResult(isUpdateAvailable = false)
            }
            // The id takes the form "desktop:<environment value>:<device name>". The same id and
            // property map are used for identify and for the flag lookup, so flag targeting sees
            // one consistent person.
            val distinctId = "desktop:${environment.value}:$deviceName"
            val personProperties = mapOf(
                "platform" to platform.name.lowercase(),
                "environment" to environment.value,
                "buildType" to buildType.value,
                "appVersion" to versionName,
                "deviceName" to deviceName
            )

            // Ensure flags are fresh using the same identity as getFeatureFlag.
            try {
                // A failure to identify or reload is only logged, and the lookup still runs
                // against whatever flags the client already holds.
                client.identify(distinctId, personProperties)
                client.reloadFeatureFlags()
            } catch (error: Exception) {
                Napier.w("PostHog reloadFeatureFlags failed: ${error.message}")
            }

            val latestVersionName = resolveLatestVersionName(client, distinctId, personProperties)

            if (latestVersionName.isBlank()) {
                Napier.d("Desktop update check skipped: feature flag version is empty")
                return UpdateCheckResult(isUpdateAvailable = false)
            }

            // This is plain string inequality, so any differing remote value counts as an update,
            // including an older one or "1.2.0" against "1.2".
            val updateAvailable = latestVersionName != versionName
            Napier.i("Desktop update check: current=$versionName, remoteName=$latestVersionName, updateAvailable=$updateAvailable")
            UpdateCheckResult(
                isUpdateAvailable = updateAvailable,
                latestVersionName = latestVersionName.takeIf { it.isNotBlank() },
                error = null
            )
        } catch (e: Exception) {
            Napier.e("Desktop update check failed", e)
            // When the exception has no message, error falls back to "Check failed".
            UpdateCheckResult(isUpdateAvailable = false, error = e.message ?: "Check failed")
        }
    }
}
