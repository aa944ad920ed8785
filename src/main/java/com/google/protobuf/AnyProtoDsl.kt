/*
 * Creates an AnyDSL, runs the block on it as receiver, then builds.
 */
package com.google.protobuf

inline fun any(builderDsl: AnyDSL.() -> Unit): com.google.protobuf.Any {
    val builderForValue = AnyDSL()
    builderForValue.builderDsl()
    return builderForValue.build()
}
