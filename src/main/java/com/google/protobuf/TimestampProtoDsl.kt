/*
 * Builds a Timestamp by running a block against a fresh TimestampDSL and returning its build()
 * result.
 */
package com.google.protobuf

public inline fun timestamp(builderDsl: TimestampDSL.() -> Unit): Timestamp {
	val dsl = TimestampDSL()
	dsl.builderDsl()

	return dsl.build()
}
