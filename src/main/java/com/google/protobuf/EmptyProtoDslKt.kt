/*
 * Applies the caller's block to a new EmptyDSL, then returns the Empty it builds.
 */
@file:JvmName("EmptyProtoDslKt")

package com.google.protobuf

public inline fun empty(builderDsl: EmptyDSL.() -> Unit): Empty {
    val builder = EmptyDSL()
    builderDsl(builder)
    return builder.build()
}
