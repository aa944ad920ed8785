package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.utility.Utility
import kotlinx.serialization.Serializable

/**
 * Robot configuration for the robot server connection.
 *
 * @property serviceName The name of the service
 * @property password The password for the service
 * @property accessCode The access code for the service
 * @property organizationId The identifier of the organization
 */
@Serializable
data class RobotServerConnectionConfig(
    val serviceName: String?,
    val password: String?,
    val accessCode: String?,
    var name: String?,
    val organizationId: String?
)

/**
 * Encodes with the shared Utility.jsonConfig rather than a default Json, so the output follows
 * that configuration's settings.
 */
internal fun RobotServerConnectionConfig.toJson(): String = Utility.jsonConfig.encodeToString(this)
