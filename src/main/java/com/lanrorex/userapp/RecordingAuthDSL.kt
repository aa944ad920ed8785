/*
 * Mutable builder for RecordingAuth. Properties left null become empty strings in build, and the
 * result never carries unknown fields.
 */
package com.lanrorex.userapp

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class RecordingAuthDSL {
    var tw_account_sid: String? = null
    var tw_key_sid: String? = null
    var tw_key_secret: String? = null

    fun build(): RecordingAuth = RecordingAuth(
        tw_account_sid = tw_account_sid ?: "",
        tw_key_sid = tw_key_sid ?: "",
        tw_key_secret = tw_key_secret ?: "",
    )
}
