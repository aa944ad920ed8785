/*
 * Builds an Option with an empty default name; a null value stays unset.
 */
package com.google.protobuf

public class OptionDSL {
    public var name : String? = null
    public var value : Any? = null

    public fun build() : Option {
        val name = this.name ?: ""
        val value = this.value
        
        return Option(name, value)
    }
}
