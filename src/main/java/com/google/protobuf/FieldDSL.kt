package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The DSl used to create a [com.google.protobuf.Field] instance.
 */
@StabilityInferred(parameters = 0)
public class FieldDSL {
    /**
     * The field type.
     */
    public var kind: Field.Kind? = null
    /**
     * The field cardinality.
     */
    public var cardinality: Field.Cardinality? = null
    /**
     * The field number.
     */
    public var number: Int? = null
    /**
     * The field name.
     */
    public var name: String? = null
    /**
     * The field type URL, without the scheme, for message or enumeration
     * types. Example: `"type.googleapis.com/google.protobuf.Timestamp"`.
     */
    public var type_url: String? = null
    /**
     * The index of the field type in `Type.oneofs`, for message or enumeration
     * types. The first type has index 1; zero means the type is not in the list.
     */
    public var oneof_index: Int? = null
    /**
     * Whether to use alternative packed wire representation.
     */
    public var packed: Boolean? = null
    /**
     * The protocol buffer options.
     */
    public val optionsList: MutableList<Option> = mutableListOf()
    /**
     * The field JSON name.
     */
    public var json_name: String? = null
    /**
     * The string value of the default value of this field. Proto2 syntax only.
     */
    public var default_value: String? = null

    /**
     * Used by the builder to create the [com.google.protobuf.Field] message.
     */
    public fun build(): Field = Field(
        kind = kind ?: Field.Kind.TYPE_UNKNOWN,
        cardinality = cardinality ?: Field.Cardinality.CARDINALITY_UNKNOWN,
        number = number ?: 0,
        name = name ?: "",
        type_url = type_url ?: "",
        oneof_index = oneof_index ?: 0,
        packed = packed ?: false,
        optionsList = optionsList ?: emptyList(),
        json_name = json_name ?: "",
        default_value = default_value ?: ""
    )
}
