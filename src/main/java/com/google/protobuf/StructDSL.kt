package com.google.protobuf

/**
 * DSL-style builder for type-safe Protocol Buffers messages.
 *
 * Usage:
 * ```
 * val message = struct {
 *     // set fields here
 * }
 * ```
 */
public class StructDSL {
    /**
     * build() does not copy this map, so changing it afterwards leaves the built Struct's cached
     * size stale.
     */
    public val fieldsMap: MutableMap<kotlin.String, Value> = mutableMapOf()

    /**
     * Builds the Message instance.
     */
    public fun build(): Struct = Struct(
        fieldsMap = fieldsMap
    )
}
