/*
 * Mutable builder for Api: properties start null or empty, the caller sets what it needs, and
 * build turns unset values into the message defaults.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public class ApiDSL {
  public var name: String? = null

  public val methodsList: MutableList<Method> = mutableListOf()

  public val optionsList: MutableList<Option> = mutableListOf()

  public var version: String? = null

  public var source_context: SourceContext? = null

  public val mixinsList: MutableList<Mixin> = mutableListOf()

  public var syntax: Syntax? = null

  public var edition: String? = null

  /**
   * unknownFields is not passed, so a built Api starts with none; an unset source_context stays
   * null, which leaves field 5 unwritten.
   */
  public fun build(): Api {
    val nameValue: String = this.name ?: ""
    val versionValue: String = this.version ?: ""
    val syntaxValue: Syntax = this.syntax ?: Syntax.SYNTAX_PROTO2
    val editionValue: String = this.edition ?: ""
    return Api(
      name = nameValue,
      methodsList = methodsList,
      optionsList = optionsList,
      version = versionValue,
      source_context = source_context,
      mixinsList = mixinsList,
      syntax = syntaxValue,
      edition = editionValue,
    )
  }
}
