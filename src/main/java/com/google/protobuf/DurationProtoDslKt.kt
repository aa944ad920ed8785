/*
 * Runs the caller's block on a fresh DurationDSL, then returns its built Duration, with unset
 * fields as zero.
 */
@file:JvmName("DurationProtoDslKt")

package com.google.protobuf

public inline fun duration(builderDsl: DurationDSL.() -> Unit): Duration {
    val builder = DurationDSL()
    builderDsl(builder)
    return builder.build()
}
