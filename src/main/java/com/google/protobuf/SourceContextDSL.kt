/*
 * Mutable builder whose build turns an unset null name into the empty string.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public class SourceContextDSL {
    public var file_name: String? = null

    /**
     * Only the name is passed, so built messages start with no unknown fields.
     */
    public fun build(): SourceContext = SourceContext(file_name ?: "")
}
