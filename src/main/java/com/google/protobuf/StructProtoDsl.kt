/*
 * Each builder creates a fresh DSL object, runs the given lambda with it as receiver to fill it
 * in, then returns the built message.
 */
package com.google.protobuf

public inline fun struct(builderDsl: StructDSL.() -> Unit): Struct {
  val dsl = StructDSL()
  builderDsl(dsl)
  return dsl.build()
}

public inline fun value(builderDsl: ValueDSL.() -> Unit): Value {
  val dsl = ValueDSL()
  builderDsl(dsl)
  return dsl.build()
}

public inline fun listValue(builderDsl: ListValueDSL.() -> Unit): ListValue {
  val dsl = ListValueDSL()
  builderDsl(dsl)
  return dsl.build()
}
