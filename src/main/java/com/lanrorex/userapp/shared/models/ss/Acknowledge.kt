/*
 * Serializable message with one acknowledged flag, set to true when not supplied.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

@Serializable
data class Acknowledge(val acknowledged: Boolean = true)
