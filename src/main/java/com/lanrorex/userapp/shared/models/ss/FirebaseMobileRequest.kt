/*
 * Serializable request body that holds a single Firebase push notification token string.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseMobileRequest(
    val firebasePushNotificationToken: String
)
