/*
 * A mutable builder for GetPrintsResponse. Build hands over this same printsList instance and
 * leaves a null auth unset. It turns a null next_start_id into "", so field 3 is always marked
 * set.
 */
package com.lanrorex.userapp

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public class GetPrintsResponseDSL {
    public val printsList: MutableList<PrintItem> = mutableListOf()

    public var auth: RecordingAuth? = null

    public var next_start_id: kotlin.String? = null

    public fun build(): GetPrintsResponse = GetPrintsResponse(this.printsList, this.auth,
        this.next_start_id ?: "")
}
