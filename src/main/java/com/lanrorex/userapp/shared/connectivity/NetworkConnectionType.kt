/*
 * Kinds of connection a monitor can report; NONE also covers failed checks.
 */
package com.lanrorex.userapp.shared.connectivity

enum class NetworkConnectionType {
    WIFI,
    CELLULAR,
    NONE
}
