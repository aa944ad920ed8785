package com.lanrorex.userapp.views.menu.settings

import com.lanrorex.userapp.shared.utility.extensions.getExceptionMessage

import java.util.concurrent.CancellationException

suspend fun SettingsViewModel.emitSnackbarError(e: Exception) {
    // Coroutine cancellation is not shown to the user. The kotlinx.coroutines
    // CancellationException is this same JVM type.
    if (e is CancellationException) {
        return
    }

    val exceptionMessage = e.getExceptionMessage()

    snackbarError.emit(exceptionMessage)
}
