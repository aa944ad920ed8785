/*
 * Each builder applies the block to a fresh DSL object and returns its built message.
 */
package com.lanrorex.userapp

inline fun contactOkResponse(builderDsl: ContactOkResponseDSL.() -> Unit): ContactOkResponse = ContactOkResponseDSL().apply(builderDsl).build()

inline fun addMobileRequest(builderDsl: AddMobileRequestDSL.() -> Unit): AddMobileRequest = AddMobileRequestDSL().apply(builderDsl).build()
