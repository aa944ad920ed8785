/*
 * Holds an update check's outcome; version, link and error default to null.
 */
package com.lanrorex.userapp.shared.utility

data class UpdateCheckResult(
    val isUpdateAvailable: Boolean,
    val latestVersionName: String? = null,
    val releaseUrl: String? = null,
    val error: String? = null,
)
