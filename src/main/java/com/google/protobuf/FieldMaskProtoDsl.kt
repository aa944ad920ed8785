package com.google.protobuf

/**
 * This provides the DSL syntax which can be used to create a [FieldMask] message.
 */
public inline fun fieldMask(builderDsl: FieldMaskDSL.() -> Unit): FieldMask =
    FieldMaskDSL().apply(builderDsl).build()
