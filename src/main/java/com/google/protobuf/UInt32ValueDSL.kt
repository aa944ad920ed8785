/*
 * Mutable builder for UInt32Value; if value is left unset, the message holds zero.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class UInt32ValueDSL {

	var value: UInt? = null

	fun build(): UInt32Value = UInt32Value(
		value = value ?: 0u,
	)
}
