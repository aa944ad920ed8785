package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import io.github.aakira.napier.Napier

/**
 * Runs onConfirm and logs any exception instead of propagating it.
 */
internal class OnConfirmRunner(private val onConfirm: suspend () -> Unit) {
    suspend operator fun invoke() {
        try {
            // Only Exception is caught, so other Throwables such as Error still propagate.
            onConfirm()
        } catch (e: Exception) { Napier.w("onConfirm failed", e) }
    }
}
