/*
 * Gives any exception a non-blank message, falling back to its class name.
 */
package com.lanrorex.userapp.shared.utility.extensions

val Exception.exceptionMessage: String
    get() = this.message?.ifBlank { null } ?: "An error occurred of type ${this::class.simpleName}"
