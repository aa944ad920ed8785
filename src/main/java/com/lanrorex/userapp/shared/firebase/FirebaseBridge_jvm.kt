/*
 * Desktop Firebase entry points: each remote-config call builds a fresh FirebaseRemoteConfig, so
 * defaults do not carry over between calls, and analytics events are only logged.
 */
package com.lanrorex.userapp.shared.firebase

import io.github.aakira.napier.Napier

fun firebaseRemoteConfig(): FirebaseRemoteConfig {
    Napier.d("Firebase Remote Config accessed on desktop (stub)")
    return FirebaseRemoteConfig()
}

fun firebaseLogAnalyticsEvent(name: String, params: Map<String, Any>) {
    Napier.d("Firebase Analytics event skipped on desktop (no JVM variant in GitLive SDK): $name")
}
