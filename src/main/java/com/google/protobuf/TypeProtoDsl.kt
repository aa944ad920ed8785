/*
 * Block-style entry points: each function creates a fresh builder, runs the block with that
 * builder as receiver, and returns its build() result. Because they are inline, each block's body
 * is placed at the call site.
 */
package com.google.protobuf

public inline fun type(builderDsl: TypeDSL.() -> Unit): Type {
	val dsl = TypeDSL()
	dsl.builderDsl()

	return dsl.build()
}

public inline fun field(builderDsl: FieldDSL.() -> Unit): Field {
	val dsl = FieldDSL()
	dsl.builderDsl()

	return dsl.build()
}

public inline fun enum(builderDsl: EnumDSL.() -> Unit): Enum {
	val dsl = EnumDSL()
	dsl.builderDsl()

	return dsl.build()
}

public inline fun enumValue(builderDsl: EnumValueDSL.() -> Unit): EnumValue {
	val dsl = EnumValueDSL()
	dsl.builderDsl()

	return dsl.build()
}

public inline fun option(builderDsl: OptionDSL.() -> Unit): Option {
	val dsl = OptionDSL()
	dsl.builderDsl()

	return dsl.build()
}
