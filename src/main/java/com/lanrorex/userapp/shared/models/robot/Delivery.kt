/*
 * Describes one serializable delivery: translated items sitting in a tray index, sent to a
 * location that can still be reassigned after creation.
 */
package com.lanrorex.userapp.shared.models.robot

import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.openai.Translation
import kotlinx.serialization.Serializable

/**
 * Only customerName has a default, so the items, tray and location must all be present when
 * decoding.
 */
@Serializable
data class Delivery(
    val items: Translation,
    val trayIndex: Int,
    var deliveryLocation: Location,
    val customerName: String? = null,
)
