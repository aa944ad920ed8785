/*
 * Collects Value entries in a mutable list, and build turns them into a ListValue with no unknown
 * fields.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

@Suppress("MemberVisibilityCanBePrivate")
@StabilityInferred(parameters = 0)
class ListValueDSL {

    val valuesList: MutableList<Value> = mutableListOf()

    fun build(): ListValue = ListValue(
        valuesList = valuesList
    )
}
