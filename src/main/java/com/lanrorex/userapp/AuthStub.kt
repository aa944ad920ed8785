/*
 * Client stub for a single unary gRPC call, auth.Auth/ValidateAccessCode, which sends an empty
 * message and returns a ValidateAccessCodeResponse. The stub holds a channel and call options. The
 * stub base class uses build to make copies that carry other options. Every call uses the shared
 * method descriptor in the companion for its full method name and its request and response
 * marshallers.
 */
package com.lanrorex.userapp

import com.google.protobuf.Empty

import io.github.timortel.kmpgrpc.core.Channel
import io.github.timortel.kmpgrpc.core.metadata.Metadata
import io.github.timortel.kmpgrpc.core.rpc.unaryRpc
import io.github.timortel.kmpgrpc.core.stub.AndroidJvmStub
import io.github.timortel.kmpgrpc.core.stub.Stub
import io.grpc.CallOptions
import io.grpc.MethodDescriptor

public class AuthStub internal constructor (
    override val channel: Channel,
    override val callOptions: CallOptions,
) : Stub<AuthStub>(), AndroidJvmStub<AuthStub> {
    constructor(channel: Channel) : this(channel, CallOptions.DEFAULT)
    override fun build(channel: Channel, callOptions: CallOptions): AuthStub =
        AuthStub(channel, callOptions)

    /**
     * Suspends until the server's single response arrives, using this stub's channel and call
     * options.
     */
    suspend fun ValidateAccessCode(
        request: Empty,
        metadata: Metadata
    ): ValidateAccessCodeResponse = unaryRpc(channel, methodDescriptorValidateAccessCode, request, callOptions, metadata)

    public companion object {
        public val methodDescriptorValidateAccessCode:
                MethodDescriptor<Empty, ValidateAccessCodeResponse> =
            MethodDescriptor.newBuilder<Empty, ValidateAccessCodeResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName("auth.Auth/ValidateAccessCode")
                .setSampledToLocalTracing(true)
                .setRequestMarshaller(Empty.Companion)
                .setResponseMarshaller(ValidateAccessCodeResponse.Companion)
                .build()
    }
}
