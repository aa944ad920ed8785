/*
 * Pairs a nullable TwAuth with a required list of print tasks, encoded and decoded together by
 * kotlinx.serialization.
 */
package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.TwAuth
import kotlinx.serialization.Serializable

@Serializable
data class Prints(
    val auth: TwAuth?,
    val prints: List<PrintTask>
)
