/*
 * Mutable builder; a message left null becomes the empty string, the wire default, on build.
 */
package com.lanrorex.userapp

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public class ContactOkResponseDSL {
    public var message: String? = null

    public fun build(): ContactOkResponse = ContactOkResponse(
    message = message ?: "",
    )
}
