package com.lanrorex.userapp.shared.utility

/**
 * Exception thrown when a request is not authenticated.
 */
class UnauthenticatedException(message: String) : Exception(message)
