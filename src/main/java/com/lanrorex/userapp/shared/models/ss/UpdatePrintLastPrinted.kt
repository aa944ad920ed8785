/*
 * Holds one print's last-printed Instant; its id is serialized under key printId, not printTaskId.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class UpdatePrintLastPrinted(
    @SerialName("printId")
    val printTaskId: Long,
    val lastPrintedAt: Instant,
)
