package com.lanrorex.userapp.shared.connectivity

import io.github.aakira.napier.Napier
import java.net.InetAddress
import java.net.NetworkInterface
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private const val DESKTOP_POLL_INTERVAL_MS = 3000L

/**
 * JVM/Desktop implementation of IConnectivityMonitor.
 * Polls every 3 seconds and returns WIFI if any real (non-loopback, non-virtual)
 * network interface is up, NONE otherwise.
 */
fun createConnectivityMonitor(): IConnectivityMonitor = object : IConnectivityMonitor {

    // The flow is cold, so each collector runs its own polling loop. The first state is emitted at
    // once, not after 3 seconds, and a value is re-emitted every poll even when unchanged. The
    // loop ends only when the collector is cancelled at the delay.
    override val currentNetworkConnectionState: Flow<NetworkConnectionType> = flow {
        while (true) {
            emit(checkDesktopNetwork())
            delay(DESKTOP_POLL_INTERVAL_MS)
        }
    }
}

private fun checkDesktopNetwork(): NetworkConnectionType = try {
    // Desktop never reports CELLULAR. Any qualifying interface counts as WIFI, wired ones
    // included.
    if (hasRealNetworkUp()) NetworkConnectionType.WIFI else NetworkConnectionType.NONE
} catch (t: Throwable) {
    // Any failure, including one while listing interfaces, maps to NONE, so one bad poll never
    // ends the polling flow.
    Napier.w("checkDesktopNetwork failed", t)
    NetworkConnectionType.NONE
}

/**
 * Returns true if any non-loopback, non-virtual interface is up and has
 * at least one non-loopback, non-link-local address.
 *
 * Virtual interfaces filtered (by name prefix):
 *  - utun*     macOS VPN tunnels
 *  - bridge*   macOS internal bridges
 *  - awdl*     Apple Wireless Direct Link (AirDrop)
 *  - llw*      Apple Low Latency WLAN
 *  - docker*   Linux/macOS Docker bridge
 *  - vboxnet*  VirtualBox host-only
 *  - vmnet*    VMware
 *  - veth*     Linux virtual ethernet (containers)
 */
private fun hasRealNetworkUp(): Boolean =
    NetworkInterface.getNetworkInterfaces().toList().any { iface ->
        try {
            // A failure on one interface drops only that interface; the others are still checked.
            if (!iface.isUp || iface.isLoopback) return@any false
            val name = iface.name
            if (name.isLikelyVirtualInterface()) return@any false
            iface.inetAddresses().toList().any { addr ->
                !addr.isLoopbackAddress && !addr.isLinkLocal()
            }
        } catch (t: Throwable) { Napier.w("hasRealNetworkUp: interface check failed", t); false }
    }

private fun String.isLikelyVirtualInterface(): Boolean {
    val lower = lowercase()
    return lower.startsWith("utun")    ||
           lower.startsWith("bridge")  ||
           lower.startsWith("awdl")    ||
           lower.startsWith("llw")     ||
           lower.startsWith("docker")  ||
           lower.startsWith("vboxnet") ||
           lower.startsWith("vmnet")   ||
           lower.startsWith("veth")
}

private fun InetAddress.isLinkLocal(): Boolean {
    // An address with no textual form is treated as link-local and ignored.
    val host = hostAddress ?: return true
    return host.startsWith("fe80:") ||
           host.startsWith("169.254.") ||
           isLinkLocalAddress
}
