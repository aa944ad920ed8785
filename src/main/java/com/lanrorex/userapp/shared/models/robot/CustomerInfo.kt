/*
 * Holds a serializable set of customer details for a robot request and turns them into a
 * localized, newline-separated summary with one "label: value" line per shown field.
 */
package com.lanrorex.userapp.shared.models.robot

import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.address
import belbevex.composeapp.generated.resources.customer_count
import belbevex.composeapp.generated.resources.customer_name
import belbevex.composeapp.generated.resources.email
import belbevex.composeapp.generated.resources.phone_number
import belbevex.composeapp.generated.resources.request_type

/**
 * The count field is always set, but it appears in the summary only for DineIn and Reservation
 * requests.
 */
@Serializable
data class CustomerInfo(
    val requestType: CustomerInfoType,
    val name: String?,
    val count: Int,
    val phoneNumber: String? = null,
    val email: String? = null,
    val address: String? = null,
) {

    /**
     * Suspends because each label comes from getString. Lines are added in a fixed order: request
     * type, name, count, phone, email, address.
     */
    suspend fun getDescription(): String {
        var description = "${getString(Res.string.request_type)}: ${requestType.getLabel()}\n"
        if( name != null && name.isNotBlank() ) {
            description += "${getString(Res.string.customer_name)}: $name\n"
        }

        if( requestType == CustomerInfoType.DineIn || requestType == CustomerInfoType.Reservation ) {
            description += "${getString(Res.string.customer_count)}: $count\n"
        }

        // Unlike name, the phone, email and address fields are skipped only when null, so an empty
        // string still adds a label line.
        if( phoneNumber != null ) {
            description += "${getString(Res.string.phone_number)}: $phoneNumber\n"
        }

        if( email != null ) {
            description += "${getString(Res.string.email)}: $email\n"
        }

        if( address != null ) {
            description += "${getString(Res.string.address)}: $address\n"
        }

        // Remove the trailing line break
        if( description.endsWith("\n") ) {
            // Example: a DineIn request with a null name, count 2 and no other fields gives two
            // lines, with no newline after the count line.
            description = description.dropLast(1)
        }
        return description
    }
}
