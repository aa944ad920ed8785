/*
 * Builds a Mixin, turning an unset name or root into an empty string.
 */
package com.google.protobuf

public class MixinDSL {
    public var name : String? = null
    public var root : String? = null

    public fun build() : Mixin {
        val name = this.name ?: ""
        val root = this.root ?: ""
        
        return Mixin(name, root)
    }
}
