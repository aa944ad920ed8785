/*
 * Client stub for the contact service's single unary AddMobile call, which sends an
 * AddMobileRequest over the stored channel and suspends until a ContactOkResponse arrives. The
 * channel and call options are fixed per instance; build makes a new stub with different options.
 */
package com.lanrorex.userapp

import androidx.compose.runtime.internal.StabilityInferred
import io.github.timortel.kmpgrpc.core.Channel
import io.github.timortel.kmpgrpc.core.metadata.Metadata
import io.github.timortel.kmpgrpc.core.rpc.unaryRpc
import io.github.timortel.kmpgrpc.core.stub.AndroidJvmStub
import io.github.timortel.kmpgrpc.core.stub.Stub
import io.grpc.CallOptions
import io.grpc.MethodDescriptor

@StabilityInferred(parameters = 0)
public class ContactStub(
  channel: Channel,
  callOptions: CallOptions
) : Stub<ContactStub>(),AndroidJvmStub<ContactStub> {


  public override val channel: Channel = channel

  public override val callOptions: CallOptions = callOptions

  /**
   * Without options, the stub uses gRPC's default call options.
   */
  public constructor(channel: Channel) : this(channel, CallOptions.DEFAULT)


  @Suppress("EXPERIMENTAL_API_USAGE")
  public override fun build(channel: Channel, callOptions: CallOptions): ContactStub =
      ContactStub(channel = channel, callOptions = callOptions)

  /**
   * metadata defaults to empty, so callers add headers only when they need them.
   */
  public suspend fun AddMobile(request: AddMobileRequest, metadata: Metadata = Metadata.empty()):
      ContactOkResponse = unaryRpc(
    channel = channel,
    method = methodDescriptorAddMobile,
    request = request,
    callOptions = callOptions,
    metadata = metadata
  )

  public companion object {
    // Shared descriptor marking the remote method contact.Contact/AddMobile as unary; each call
    // passes it to unaryRpc.
    @Suppress("UNCHECKED_CAST")
    public val methodDescriptorAddMobile: MethodDescriptor<
        AddMobileRequest, ContactOkResponse> =
        MethodDescriptor.newBuilder<AddMobileRequest, ContactOkResponse>()
            .setType(MethodDescriptor.MethodType.UNARY)
            .setFullMethodName("contact.Contact/AddMobile")
            .setSampledToLocalTracing(true)
            .setRequestMarshaller(AddMobileRequest as MethodDescriptor.Marshaller<AddMobileRequest>)
            .setResponseMarshaller(ContactOkResponse as MethodDescriptor.Marshaller<ContactOkResponse>)
            .build()
  }
}
