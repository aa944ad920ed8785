/*
 * Declares the access-code validation call and the channel shutdown hook that AuthGrpcService
 * implements.
 */
package com.lanrorex.userapp.shared.services.grpc.auth

import com.lanrorex.userapp.shared.models.OrganizationInfo

/**
 * Interface for authentication gRPC operations
 */
interface IAuthGrpcService {
    suspend fun validateAccessCode(accessCode: String): OrganizationInfo
    suspend fun shutdownChannel()
}
