/*
 * Holds one customer request as a serializable record and fills in the English context and the
 * staff flag from other fields when they are not passed.
 */
package com.lanrorex.userapp.shared.models.openai

import com.lanrorex.userapp.shared.models.CustomerRequestItemType
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.robot.CustomerInfo
import com.lanrorex.userapp.shared.models.robot.CustomerInfoType
import com.lanrorex.userapp.shared.utility.Utility
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Defaults may read earlier parameters, so context comes from summary and requiresStaff from
 * requestItems and customerInfo. requiresStaff is true if any item is NON_ORDERABLE or the request
 * type is one of the six listed types, so a Voicemail request with no items still needs staff. A
 * null customerInfo leaves only the item check. createdAt relies on a contextual Instant
 * serializer being registered.
 */
@Serializable
data class CustomerRequest(
    @Contextual val createdAt: Instant = Utility.getCurrentInstant(),
    val requestItems: RequestItems = RequestItems(),
    val customerInfo: CustomerInfo? = null,
    val summary: Translation,

    val context: String = summary.translateToEnglish,

    val lastLocation: Location? = null,
    val locationRequestShouldBeSentTo: Location? = null,
    val targetLocation: Location? = null,

    val requiresStaff: Boolean = requestItems.items.any { it.type == CustomerRequestItemType.NON_ORDERABLE }
            || customerInfo?.requestType == CustomerInfoType.DineIn
            || customerInfo?.requestType == CustomerInfoType.PickUp
            || customerInfo?.requestType == CustomerInfoType.OrderTakeout
            || customerInfo?.requestType == CustomerInfoType.Reservation
            || customerInfo?.requestType == CustomerInfoType.Voicemail
            || customerInfo?.requestType == CustomerInfoType.SupportRequest,
    val metadata: CustomerRequestMetadata? = null,
)
