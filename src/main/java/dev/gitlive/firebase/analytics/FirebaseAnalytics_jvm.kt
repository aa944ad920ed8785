/*
 * Adds analytics access on Firebase and an event-logging call that runs a parameter block.
 */
package dev.gitlive.firebase.analytics

import dev.gitlive.firebase.Firebase

/**
 * Members win over extensions, so this getter reads the object's own property.
 */
val Firebase.analytics: FirebaseAnalytics
    get() = Firebase.analytics

fun FirebaseAnalytics.logEvent(name: String, block: AnalyticsParamsBuilder.() -> Unit = {}) {
    block(AnalyticsParamsBuilder())
}
