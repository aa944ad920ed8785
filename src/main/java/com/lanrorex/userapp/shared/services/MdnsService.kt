/*
 * Listens for "_http._tcp" services announced over DNS-SD and mirrors them into the shared
 * AppState registry, then answers address lookups from that registry. startDiscovery suspends for
 * as long as the discovery flow keeps emitting, so callers need to run it in its own coroutine.
 * getServiceIpAddress only sees services whose Resolved event has already been stored.
 */
package com.lanrorex.userapp.shared.services

import com.appstractive.dnssd.DiscoveryEvent
import com.appstractive.dnssd.discoverServices
import com.lanrorex.userapp.shared.models.AppState
import io.github.aakira.napier.Napier

class MdnsService: IMdnsService {
    override suspend fun startDiscovery() {
        discoverServices("_http._tcp").collect {
            when(it) {
                is DiscoveryEvent.Discovered -> {
                    // Only Resolved events are written to AppState; a Discovered service is merely
                    // asked to resolve here.
                    it.resolve()
                    Napier.i("discovered service: ${it.service}")
                }
                is DiscoveryEvent.Resolved -> {
                    AppState.upsertMdnsService(it.service)
                    Napier.i("resolved scannedServices: ${AppState.getMdnsServices()}")
                }
                is DiscoveryEvent.Removed -> {
                    AppState.removeMdnsService(it.service)
                    Napier.i("removed scannedServices: ${AppState.getMdnsServices()}")
                }
            }
        }
    }

    override suspend fun getServiceIpAddress(serviceName: String): String? {
        val services = AppState.getMdnsServices()
        // Names are matched exactly, and the first match wins if two entries share a name.
        val service = services.find { it.name == serviceName }

        if (service == null) {
            Napier.w("Service not found: $serviceName")
            return null
        }

        val addresses = service.addresses

        if (addresses.isEmpty()) {
            Napier.w("No addresses found for service: $serviceName")
            return null
        }

        // Prefer IPv4 if available, otherwise take first available address
        return addresses.firstOrNull { it.contains(".") } ?: addresses.firstOrNull()
    }
}
