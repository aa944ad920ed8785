/*
 * Holds the single shared analytics and remote-config instances.
 */
package dev.gitlive.firebase

import dev.gitlive.firebase.analytics.FirebaseAnalytics
import dev.gitlive.firebase.remoteconfig.FirebaseRemoteConfig

object Firebase {
    val analytics: FirebaseAnalytics = FirebaseAnalytics()

    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig()
}
