/*
 * Describes one print job tied to a customer request and serializable with kotlinx.serialization;
 * the last print time and the remote identifiers stay null until set.
 */
package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.utility.Utility
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PrintTask(
    val id: Long = Utility.generateRandomNumber(),
    @Contextual
    val createdAt: Instant = Utility.getCurrentInstant(),
    val requestNumber: Int,
    val customerRequest: CustomerRequest,
    @Contextual
    val lastPrintedAt: Instant? = null,
    val robotServiceName: String? = null,
    val remotePrintId: String? = null,
    val organizationId: String? = null,
)
