/*
 * Contract for suspending mDNS discovery and lookup of a named service's nullable IP address.
 */
package com.lanrorex.userapp.shared.services

interface IMdnsService {
    suspend fun startDiscovery()
    suspend fun getServiceIpAddress(serviceName: String): String?

}
