/*
 * Runs a local network permission check on macOS desktops and shows a denial dialog when it fails.
 * Each value from requestedPermission starts a probe on the IO dispatcher: when the native bridge
 * loads, its request runs first, then access is confirmed by sending to the mDNS multicast group.
 * Success calls onPermissionGranted; failure sets activeAlert, which renders the dialog. Its
 * buttons and its outside-dismiss all go through dismiss, which clears the alert and calls
 * onDismissed. On other systems the composable returns before creating any state.
 */
package com.lanrorex.userapp.shared.compose.views.permissions

import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.lanrorex.userapp.shared.utility.openLocalNetworkSettings

import io.github.aakira.napier.Napier

import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext

/**
 * Well-known mDNS IPv4 multicast group; the probe joins it and sends to it on MDNS_PORT.
 */
private const val MDNS_GROUP = "224.0.0.251"

private const val MDNS_PORT = 5353

/**
 * Case-insensitive substring test, so "Mac OS X" becomes "mac os x" and matches; a missing
 * property falls back to an empty string and gives false.
 */
private fun isMacOs(): Boolean = System.getProperty("os.name", "").lowercase().contains("mac")

/**
 * Probes local network access by joining the mDNS multicast group and sending an empty packet.
 * Returns false if any of the socket operations fail.
 */
internal fun checkLocalNetworkPermissionMacOs(): Boolean {
    var socket: MulticastSocket? = null
    try {
        socket = MulticastSocket()
        socket.soTimeout = 2000
        val group = InetAddress.getByName(MDNS_GROUP)
        socket.joinGroup(group)
        // The payload is empty because only whether joinGroup and send succeed matters; any
        // exception before the return counts as no access.
        val data = ByteArray(0)
        val packet = DatagramPacket(data, data.size, group, MDNS_PORT)
        socket.send(packet)
        socket.leaveGroup(group)
        Napier.i("Local network permission check: granted or already granted")
        return true
    } catch (e: SecurityException) {
        Napier.w("Local network permission denied or restricted: ${e.message}")
        return false
    } catch (e: Exception) {
        Napier.w("Local network permission check failed: ${e.message}")
        return false
    } finally {
        try {
            socket?.close()
        } catch (e: Exception) {
            Napier.w("LocalNetworkPermission: socket close failed", e)
        }
    }
}

@Composable
fun LocalNetworkPermission(
    navController: NavHostController,
    requestedPermission: SharedFlow<Boolean>,
    onDismissed: () -> Unit,
    onCancelled: () -> Unit,
    onPermissionGranted: () -> Unit,
) {
    if (!isMacOs()) return

    // Remembered across recompositions; the collector below also reads it to decide whether to
    // accept a request.
    var activeAlert by remember { mutableStateOf(LocalNetworkPermissionActiveAlert.NONE) }

    // Keyed on Unit, so collection starts once when the composable enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) {
        requestedPermission.collect {
            // While a dialog is showing, new requests are dropped rather than queued, so repeated
            // emissions cannot start more probes.
            if (activeAlert != LocalNetworkPermissionActiveAlert.NONE) return@collect
            Napier.i("Requesting local network permission (macOS)")
            val granted =
                    withContext(Dispatchers.IO) {
                        if (LocalNetworkPermissionMacosBridge.ensureLoaded()) {
                            Napier.i("Using native local network permission (NSNetService)")
                            LocalNetworkPermissionMacosBridge.requestLocalNetworkPermission()
                            checkLocalNetworkPermissionMacOs()
                        } else {
                            Napier.i("Native dylib not available, using Java multicast")
                            checkLocalNetworkPermissionMacOs()
                        }
                    }
            if (granted) {
                Napier.i("Local network permission has been granted")
                onPermissionGranted()
            } else {
                Napier.i("Local network permission has been denied")
                activeAlert = LocalNetworkPermissionActiveAlert.LOCAL_NETWORK_DENIED
            }
        }
    }

    when (activeAlert) {
        LocalNetworkPermissionActiveAlert.NONE -> {}
        // Renders nothing; no code in this file sets this value.
        LocalNetworkPermissionActiveAlert.PRE_LOCAL_NETWORK -> {}
        LocalNetworkPermissionActiveAlert.LOCAL_NETWORK_DENIED -> {
            AlertDialog(
                modifier = Modifier.imePadding(),
                title = { Text("Permission Denied") },
                text = {
                    Text(
                        "To allow ExampleApp to connect to devices on your local network, enable local network access in System Settings."
                    )
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            dismiss(onDismissed, { activeAlert = it })
                            openLocalNetworkSettings()
                        },
                    ) { Text("Continue to Settings") }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            dismiss(onDismissed, { activeAlert = it })
                            onCancelled()
                        },
                    ) { Text("Cancel") }
                },
                onDismissRequest = { dismiss(onDismissed, { activeAlert = it }) }
            )
        }
    }
}

/**
 * Clears the alert before calling onDismissed, so the collector accepts requests again; the
 * buttons run their own action afterwards.
 */
private fun dismiss(
    onDismissed: () -> Unit,
    setActiveAlert: (LocalNetworkPermissionActiveAlert) -> Unit
) {
    setActiveAlert(LocalNetworkPermissionActiveAlert.NONE)
    onDismissed()
}
