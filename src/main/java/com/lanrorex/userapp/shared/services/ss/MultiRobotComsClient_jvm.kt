/*
 * Provides a JVM-side error filter that accepts every exception for display.
 */
package com.lanrorex.userapp.shared.services.ss

fun canShowClientError(e: Exception): Boolean {
    return true
}
