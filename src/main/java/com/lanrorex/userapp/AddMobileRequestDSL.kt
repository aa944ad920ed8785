/*
 * Mutable builder for AddMobileRequest. A null token builds as an empty string.
 */
package com.lanrorex.userapp

public class AddMobileRequestDSL {
    public var firebasePushNotificationToken: String? = null
    public fun build() : AddMobileRequest = AddMobileRequest(firebasePushNotificationToken ?:
            "")
}
