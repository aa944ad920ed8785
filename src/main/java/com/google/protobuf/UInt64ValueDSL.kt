/*
 * Mutable builder for UInt64Value; if value is left null, the message holds zero.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class UInt64ValueDSL {

	var value: ULong? = null

	fun build(): UInt64Value = UInt64Value(
		value = value ?: 0uL,
	)
}
