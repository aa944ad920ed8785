/*
 * Mutable builder whose build maps null properties to empty strings and produces a
 * ValidateAccessCodeResponse without unknown fields.
 */
package com.lanrorex.userapp

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ValidateAccessCodeResponseDSL {
    var organization_id: String? = null
    var organization_name: String? = null

    fun build(): ValidateAccessCodeResponse = ValidateAccessCodeResponse(
        organization_id = organization_id ?: "",
        organization_name = organization_name ?: "",
    )
}
