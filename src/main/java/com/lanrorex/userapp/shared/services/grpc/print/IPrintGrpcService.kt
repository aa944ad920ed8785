/*
 * Suspending contract to fetch print tasks and shut down its channel.
 */
package com.lanrorex.userapp.shared.services.grpc.print

import com.lanrorex.userapp.shared.models.PrintTask

interface IPrintGrpcService {
    suspend fun getPrints(): List<PrintTask>
    suspend fun shutdownChannel()
}
