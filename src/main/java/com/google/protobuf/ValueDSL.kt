package com.google.protobuf

/**
 * `Value` represents a dynamically typed value which can be either
 * null, a number, a string, a boolean, a recursive struct value, or a
 * list of values.
 *
 * DSL builder for [Value].
 */
public class ValueDSL {
  /**
   * Left as NotSet, the built Value serializes nothing, and build always leaves unknownFields
   * empty.
   */
  public var kind: Value.Kind = Value.Kind.NotSet

  /**
   * Returns a new [Value] Message.
   */
  public fun build(): Value = Value(
    kind = kind,
  )
}
