/*
 * Lists the operations a customer request item can carry. Each operation resolves to a localized
 * label through Compose resources and is serialized with a fallback-aware enum serializer.
 */
package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.utility.serializers.EnumWithFallbackSerializer
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.add
import belbevex.composeapp.generated.resources.cancel
import belbevex.composeapp.generated.resources.modify
import belbevex.composeapp.generated.resources.question

@Serializable(with = CustomerRequestItemOperation.Companion.Serializer::class)
enum class CustomerRequestItemOperation {
    ADD, // To add an item. (Default)
    MODIFY, // To update an existing item
    CANCEL, // To cancel an existing request item
    QUESTION, // A customer question
    ;

    /**
     * Suspends because Compose getString loads the localized text. The when is exhaustive, so a
     * new entry will not compile until it gets a label here.
     */
    suspend fun getLabel(): String = when (this) {
        ADD -> getString(Res.string.add)
        MODIFY -> getString(Res.string.modify)
        CANCEL -> getString(Res.string.cancel)
        QUESTION -> getString(Res.string.question)
    }

    companion object {
        /**
         * Hands every entry to EnumWithFallbackSerializer, with ADD as the fallback value.
         */
        object Serializer : EnumWithFallbackSerializer<CustomerRequestItemOperation>(
            values = CustomerRequestItemOperation.entries.toTypedArray(),
            fallback = ADD
        )
    }

}
