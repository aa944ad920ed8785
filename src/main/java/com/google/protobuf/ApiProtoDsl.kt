/*
 * Top-level entry points that run a configuration block on a new builder and return what its build
 * produces.
 */
package com.google.protobuf

/**
 * A fresh ApiDSL is created on each call, so nothing carries over between calls.
 */
public inline fun api(builderDsl: ApiDSL.() -> Unit): Api = ApiDSL().apply(builderDsl).build()

public inline fun method(builderDsl: MethodDSL.() -> Unit): Method = MethodDSL().apply(builderDsl).build()

public inline fun mixin(builderDsl: MixinDSL.() -> Unit): Mixin = MixinDSL().apply(builderDsl).build()
