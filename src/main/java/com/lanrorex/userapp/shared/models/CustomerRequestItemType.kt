/*
 * Marks a customer request item as orderable or non-orderable, using the shared fallback enum
 * serializer.
 */
package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.utility.serializers.EnumWithFallbackSerializer
import kotlinx.serialization.Serializable

@Serializable(with = CustomerRequestItemType.Companion.Serializer::class)
enum class CustomerRequestItemType {
    ORDERABLE,
    NON_ORDERABLE,
    ;

    companion object {
        /**
         * Both entries are handed over, with ORDERABLE as the fallback.
         */
        object Serializer : EnumWithFallbackSerializer<CustomerRequestItemType>(
            values = entries.toTypedArray(),
            fallback = ORDERABLE
        )
    }
}
