/*
 * Holds version data decoded with kotlinx.serialization; any absent field takes the shown default.
 */
package com.lanrorex.userapp.shared.utility

import kotlinx.serialization.Serializable

@Serializable
data class DesktopVersionResponse(
    val versionName: String = "0.0.0",
    val versionCode: Int = 0,
    val url: String? = null
)
