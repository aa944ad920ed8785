/*
 * Defines the kinds of customer info, each with a localized label and a custom serializer.
 * getLabel maps every entry to its own string resource through the suspending getString, so
 * callers must be in a coroutine. The class-level annotation routes all encoding and decoding
 * through the nested Serializer.
 */
package com.lanrorex.userapp.shared.models.robot

import com.lanrorex.userapp.shared.utility.serializers.EnumWithFallbackSerializer

import kotlinx.serialization.Serializable

import org.jetbrains.compose.resources.getString

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.delivery
import belbevex.composeapp.generated.resources.dine_in
import belbevex.composeapp.generated.resources.order_takeout
import belbevex.composeapp.generated.resources.other
import belbevex.composeapp.generated.resources.pick_up
import belbevex.composeapp.generated.resources.reservation
import belbevex.composeapp.generated.resources.support_request
import belbevex.composeapp.generated.resources.voicemail

@Serializable(with = CustomerInfoType.Companion.Serializer::class)
enum class CustomerInfoType {
    DineIn,
    PickUp,
    OrderTakeout,
    Delivery,
    Reservation,
    Voicemail,
    SupportRequest,
    Other;

    /**
     * The when is exhaustive, so adding an entry without a branch fails to compile; for example,
     * Voicemail resolves Res.string.voicemail.
     */
    suspend fun getLabel() = when (this) {
        DineIn -> getString(Res.string.dine_in)
        PickUp -> getString(Res.string.pick_up)
        OrderTakeout -> getString(Res.string.order_takeout)
        Delivery -> getString(Res.string.delivery)
        Reservation -> getString(Res.string.reservation)
        Voicemail -> getString(Res.string.voicemail)
        SupportRequest -> getString(Res.string.support_request)
        Other -> getString(Res.string.other)
    }

    /**
     * The serializer receives all eight entries, with Other as the fallback.
     */
    companion object {
        // Values that match no entry decode as Other.
        object Serializer : EnumWithFallbackSerializer<CustomerInfoType>(
            entries.toTypedArray(),
            Other
        )
    }
}
