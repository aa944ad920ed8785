/*
 * Creates a fresh builder, runs the caller's block on it, then builds the message.
 */
package com.google.protobuf

public inline fun sourceContext(builderDsl: SourceContextDSL.() -> Unit): SourceContext {
    val dsl = SourceContextDSL()
    builderDsl(dsl)
    return dsl.build()
}
