/*
 * Passes each non-null notification click payload to the view model, then clears the pending click
 * in shared state even if handling throws. Null payloads return early without clearing.
 */
package com.lanrorex.userapp

import com.lanrorex.userapp.shared.models.AppState

import kotlinx.coroutines.flow.FlowCollector

internal class AppViewModelNotificationClickCollector(private val appViewModel: AppViewModel) :
    FlowCollector<Map<String, Any>?> {
    override suspend fun emit(data: Map<String, Any>?) {
        if (data == null) return

        try {
            appViewModel.handleNotificationClick(data)
        } finally {
            AppState.pendingNotificationClick.value = null
        }
    }
}
