/*
 * Collects Method fields as nullable mutable properties and turns them into a Method in build,
 * replacing each unset property with its default: empty strings, false for both streaming flags
 * and SYNTAX_PROTO2 for syntax.
 */
package com.google.protobuf

public class MethodDSL {
    public var name : String? = null
    public var request_type_url : String? = null
    public var request_streaming : Boolean? = null
    public var response_type_url : String? = null
    public var response_streaming : Boolean? = null
    public val optionsList : MutableList<Option> = mutableListOf()
    public var syntax : Syntax? = null
    public var edition : String? = null

    public fun build() : Method {
        val name = this.name ?: ""
        val request_type_url = this.request_type_url ?: ""
        val request_streaming = this.request_streaming ?: false
        val response_type_url = this.response_type_url ?: ""
        val response_streaming = this.response_streaming ?: false
        // The builder's own options list is passed to Method as is; it needs no default because it
        // starts empty.
        val optionsList = this.optionsList
        val syntax = this.syntax ?: Syntax.SYNTAX_PROTO2
        val edition = this.edition ?: ""
        
        return Method(name, request_type_url, request_streaming, response_type_url, response_streaming,
                optionsList, syntax, edition)
    }
}
