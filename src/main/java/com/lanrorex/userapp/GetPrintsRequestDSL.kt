/*
 * A mutable builder for GetPrintsRequest. Build turns an unset start_id into "", so the built
 * request always marks field 1 as set and writes it.
 */
package com.lanrorex.userapp

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public class GetPrintsRequestDSL {
    public var start_id: kotlin.String? = null

    public fun build(): GetPrintsRequest {
        val start_id = this.start_id ?: ""
        return GetPrintsRequest(start_id)
    }
}
