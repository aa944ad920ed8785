/*
 * Mutable builder for Timestamp; its build() treats an unset seconds or nanos as zero.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public class TimestampDSL {
	public var seconds: Long? = null

	public var nanos: Int? = null

	public fun build(): Timestamp {
		return Timestamp(
			seconds = this.seconds ?: 0L,
			nanos = this.nanos ?: 0
		)
	}
}
