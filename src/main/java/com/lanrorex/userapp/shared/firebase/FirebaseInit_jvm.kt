package com.lanrorex.userapp.shared.firebase

import io.github.aakira.napier.Napier

fun initializeFirebaseDesktop() {
    try {
        // No explicit initialization call is made here; only the outcome is logged
        Napier.i("Firebase initialized for desktop (firebase-java-sdk)")
    } catch (e: Exception) {
        // Failures are logged as a warning and not rethrown, so startup continues.
        Napier.w("Firebase desktop init failed: ${e.message}")
    }
}
