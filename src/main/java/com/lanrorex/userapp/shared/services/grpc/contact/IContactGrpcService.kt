/*
 * Contract for the contact client: register a push token, close the channel.
 */
package com.lanrorex.userapp.shared.services.grpc.contact

interface IContactGrpcService {
    suspend fun addMobile(firebasePushNotificationToken: String)
    suspend fun shutdownChannel()
}
