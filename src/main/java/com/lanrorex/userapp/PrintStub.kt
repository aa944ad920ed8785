/*
 * A client stub for the single unary GetPrints call. Each call sends a GetPrintsRequest over the
 * held channel, using the held call options, and suspends until one GetPrintsResponse arrives.
 */
package com.lanrorex.userapp

import io.github.timortel.kmpgrpc.core.Channel
import io.github.timortel.kmpgrpc.core.metadata.Metadata
import io.github.timortel.kmpgrpc.core.rpc.unaryRpc
import io.github.timortel.kmpgrpc.core.stub.AndroidJvmStub
import io.github.timortel.kmpgrpc.core.stub.Stub
import io.grpc.CallOptions
import io.grpc.MethodDescriptor

class PrintStub(
  override val channel: Channel,
  override val callOptions: CallOptions
) : Stub<PrintStub>(), AndroidJvmStub<PrintStub> {
  /**
   * Falls back to the default call options when none are given.
   */
  constructor(channel: Channel) : this(channel, CallOptions.DEFAULT)

  /**
   * Returns a new stub instead of changing this one, so a stub with altered options leaves the
   * original's options as they were.
   */
  override fun build(channel: Channel, callOptions: CallOptions): PrintStub =
      PrintStub(channel, callOptions)

  suspend fun GetPrints(request: GetPrintsRequest, metadata: Metadata = Metadata.empty()):
      GetPrintsResponse = unaryRpc(channel, methodDescriptorGetPrints, request, callOptions,
      metadata)

  companion object {
    // The full method name has to match the service and method names on the server. The request
    // and response companions act as the marshallers that turn messages into bytes and back.
    val methodDescriptorGetPrints: MethodDescriptor<GetPrintsRequest, GetPrintsResponse> =
        MethodDescriptor.newBuilder<GetPrintsRequest, GetPrintsResponse>()
        .setType(MethodDescriptor.MethodType.UNARY)
        .setFullMethodName("print.Print/GetPrints")
        .setSampledToLocalTracing(true)
        .setRequestMarshaller(GetPrintsRequest)
        .setResponseMarshaller(GetPrintsResponse)
        .build()
  }
}
