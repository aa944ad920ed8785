/*
 * Mutable builder for Type: build() replaces each unset property with Type's own default, passes a
 * null source_context through as unset, and leaves unknownFields empty.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public class TypeDSL {
	public var name: String? = null

	public val fieldsList: MutableList<Field> = mutableListOf()

	public val oneofsList: MutableList<String> = mutableListOf()

	public val optionsList: MutableList<Option> = mutableListOf()

	public var source_context: SourceContext? = null

	public var syntax: Syntax? = null

	public var edition: String? = null

	public fun build(): Type {
		// The three lists are passed as the same objects, so adding to them after build() also
		// changes the built Type, while its requiredSize stays as first computed.
		return Type(
			name = this.name ?: "",
			fieldsList = this.fieldsList,
			oneofsList = this.oneofsList,
			optionsList = this.optionsList,
			source_context = this.source_context,
			syntax = this.syntax ?: Syntax.SYNTAX_PROTO2,
			edition = this.edition ?: ""
		)
	}
}
