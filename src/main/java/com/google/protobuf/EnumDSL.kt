/*
 * Mutable builder for Enum: callers set properties or add to the lists, then build substitutes the
 * Enum defaults for any property left null.
 */
package com.google.protobuf

public class EnumDSL {
    public var name: String? = null
    public val enumvalueList: MutableList<EnumValue> = mutableListOf<EnumValue>()
    public val optionsList: MutableList<Option> = mutableListOf<Option>()
    public var source_context: SourceContext? = null
    public var syntax: Syntax? = null
    public var edition: String? = null
    /**
     * Unknown fields are not passed here, so a built Enum always has none.
     */
    public fun build(): Enum {
        return Enum(name = this@EnumDSL.name ?: "", enumvalueList = this@EnumDSL.enumvalueList, optionsList =
                this@EnumDSL.optionsList, source_context = this@EnumDSL.source_context, syntax = this@EnumDSL.syntax
                ?: Syntax.SYNTAX_PROTO2, edition = this@EnumDSL.edition ?: "")
    }
}
