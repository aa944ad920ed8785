/*
 * Holds the about screen's state: a state flow whose version is set at construction, and a shared
 * flow carrying error messages to the view, which collects both.
 */
package com.lanrorex.userapp.views.menu.about

import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AboutViewModel : ViewModelWithLifecycle() {
    val state = MutableStateFlow(AboutState())
    val snackbarError = MutableSharedFlow<String>()

    init {
        super.onCreate()

        // copy keeps the other fields and replaces only version, which is read once here at
        // construction.
        state.value = state.value.copy(version = Utility.getAppVersion())
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private suspend fun showSnackbarError(e: Exception) {
        withContext(Utility.CoroutineContextProvider.io) {
            snackbarError.emit(e.exceptionMessage)
        }
    }
}
