/*
 * Exposes remote config on Firebase; the getter resolves to the object's member property.
 */
package dev.gitlive.firebase.remoteconfig

import dev.gitlive.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = Firebase.remoteConfig
