/*
 * Holds a service's key, name, type, host, port and address list as one kotlinx-serializable
 * value.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class MdnsServiceInfo(
    val key: String,
    val name: String,
    val type: String,
    val host: String,
    val port: Int,
    val addresses: List<String>
)
