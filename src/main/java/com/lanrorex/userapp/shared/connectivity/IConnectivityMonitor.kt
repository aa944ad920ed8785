/*
 * Declares the contract for observing the current network connection kind as a Flow.
 */
package com.lanrorex.userapp.shared.connectivity

import kotlinx.coroutines.flow.Flow

interface IConnectivityMonitor {
    val currentNetworkConnectionState: Flow<NetworkConnectionType>
}
