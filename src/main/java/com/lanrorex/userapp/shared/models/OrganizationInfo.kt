/*
 * Serializable organization record whose id and name are both required, with no defaults.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class OrganizationInfo(
    val id: String,
    val name: String
)
