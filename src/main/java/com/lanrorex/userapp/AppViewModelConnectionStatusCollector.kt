/*
 * Refreshes prints each time the collected connection status is CONNECTED; every other status is
 * ignored.
 */
package com.lanrorex.userapp

import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum

import kotlinx.coroutines.flow.FlowCollector

class AppViewModelConnectionStatusCollector(private val appViewModel: AppViewModel):
    FlowCollector<SSClientConnectionStatusEnum> {
    override suspend fun emit(value: SSClientConnectionStatusEnum) {
        if (value == SSClientConnectionStatusEnum.CONNECTED) {
            appViewModel.printerService.refreshPrints()
        }
    }
}
