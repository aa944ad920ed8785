/*
 * Singleton collector that stores each emitted network connection type in shared app state, so it
 * needs no view model reference.
 */
package com.lanrorex.userapp

import com.lanrorex.userapp.shared.connectivity.NetworkConnectionType
import com.lanrorex.userapp.shared.models.AppState

import kotlinx.coroutines.flow.FlowCollector

internal object AppViewModelNetworkConnectionCollector : FlowCollector<NetworkConnectionType> {
    override suspend fun emit(value: NetworkConnectionType) {
        AppState.networkConnection.value = value
    }
}
