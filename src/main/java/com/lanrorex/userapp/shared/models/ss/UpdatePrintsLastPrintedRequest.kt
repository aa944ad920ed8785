/*
 * Wraps UpdatePrintLastPrinted entries in a list serialized under the key prints.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePrintsLastPrintedRequest(
    val prints: List<UpdatePrintLastPrinted>,
)
