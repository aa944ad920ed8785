/*
 * Reports that a push notification token can never be fetched here.
 */
package com.lanrorex.userapp.shared.utility

fun canGetFirebasePushNotificationToken(): Boolean {
    return false
}
