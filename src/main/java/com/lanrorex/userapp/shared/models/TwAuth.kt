/*
 * A serializable holder for an account SID, a key SID and a key secret.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class TwAuth(
    val twAccountSid: String,
    val twKeySid: String,
    val twKeySecret: String,
)
