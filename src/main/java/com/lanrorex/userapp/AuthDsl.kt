/*
 * Builds a ValidateAccessCodeResponse by running the given block on a new
 * ValidateAccessCodeResponseDSL and then calling build on it.
 */
package com.lanrorex.userapp

inline fun validateAccessCodeResponse(builderDsl: ValidateAccessCodeResponseDSL.() -> Unit): ValidateAccessCodeResponse {
    val builder = ValidateAccessCodeResponseDSL()
    builder.builderDsl()
    val message = builder.build()
    return message
}
