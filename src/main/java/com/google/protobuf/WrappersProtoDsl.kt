package com.google.protobuf

/**
 * Wrapper message for `double`.
 */
public inline fun doubleValue(builderDsl: DoubleValueDSL.() -> Unit): DoubleValue {
  // The function is inline, so a bare return inside builderDsl returns from the caller and skips
  // build. Each call gets a fresh builder, so no state carries over between calls.
  val builder = DoubleValueDSL()
  builder.builderDsl()
  // Fields set in builderDsl are read here once, and the builder is never returned.
  return builder.build()
}

/**
 * Wrapper message for `float`.
 */
public inline fun floatValue(builderDsl: FloatValueDSL.() -> Unit): FloatValue {
  val builder = FloatValueDSL()
  builder.builderDsl()
  return builder.build()
}

/**
 * Wrapper message for `int64`.
 */
public inline fun int64Value(builderDsl: Int64ValueDSL.() -> Unit): Int64Value {
  val builder = Int64ValueDSL()
  builder.builderDsl()
  return builder.build()
}

/**
 * Wrapper message for `uint64`.
 */
public inline fun uInt64Value(builderDsl: UInt64ValueDSL.() -> Unit): UInt64Value {
  val builder = UInt64ValueDSL()
  builder.builderDsl()
  return builder.build()
}

/**
 * Wrapper message for `int32`.
 */
public inline fun int32Value(builderDsl: Int32ValueDSL.() -> Unit): Int32Value {
  val builder = Int32ValueDSL()
  builder.builderDsl()
  return builder.build()
}

/**
 * Wrapper message for `uint32`.
 */
public inline fun uInt32Value(builderDsl: UInt32ValueDSL.() -> Unit): UInt32Value {
  val builder = UInt32ValueDSL()
  builder.builderDsl()
  return builder.build()
}

/**
 * Wrapper message for `bool`.
 */
public inline fun boolValue(builderDsl: BoolValueDSL.() -> Unit): BoolValue {
  val builder = BoolValueDSL()
  builder.builderDsl()
  return builder.build()
}

/**
 * Wrapper message for `string`.
 */
public inline fun stringValue(builderDsl: StringValueDSL.() -> Unit): StringValue {
  val builder = StringValueDSL()
  builder.builderDsl()
  return builder.build()
}

/**
 * Wrapper message for `bytes`.
 */
public inline fun bytesValue(builderDsl: BytesValueDSL.() -> Unit): BytesValue {
  val builder = BytesValueDSL()
  builder.builderDsl()
  return builder.build()
}
