/*
 * Wraps Firebase Remote Config setup and fetching, and gets the push notification token with
 * caching and retries. The token is kept in AppState.firebasePushNotificationToken, and the
 * companion's lastTokenFetchAtMillis records when it was last fetched. Remote config values come
 * from the same firebaseRemoteConfig() instance in both methods, so initRemoteConfig is meant to
 * run before fetchRemoteConfig so the defaults are in place.
 */
package com.lanrorex.userapp.shared.utility

import com.mmk.kmpnotifier.notification.NotifierManager
import com.lanrorex.userapp.shared.constants.DEFAULT_RC_VALUES
import com.lanrorex.userapp.shared.firebase.FirebaseRemoteConfig
import com.lanrorex.userapp.shared.firebase.firebaseRemoteConfig
import com.lanrorex.userapp.shared.models.AppState
import io.github.aakira.napier.Napier
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay

class FirebaseUtils {
    companion object {
        private var lastTokenFetchAtMillis: Long? = null

        suspend fun initRemoteConfig() {
            val remoteConfig = firebaseRemoteConfig()
            remoteConfig.setMinimumFetchInterval(1L)
            remoteConfig.setDefaults(DEFAULT_RC_VALUES)
        }

        suspend fun fetchRemoteConfig(): FirebaseRemoteConfig {
            val remoteConfig = firebaseRemoteConfig()
            try {
                // A failure is logged and swallowed, and the same instance is still returned, so
                // callers read whatever values it already holds.
                remoteConfig.fetchAndActivate()
            }
            catch (e: Exception) {
                Napier.e("Failed to fetch and activate remote config", e)
            }
            return remoteConfig
        }

        suspend fun getFirebasePushNotificationToken(): String? {
            // When this gate is false, neither the cache nor the notifier is touched.
            if (!canGetFirebasePushNotificationToken()) {
                Napier.w("Can't get firebase push notification token")
                return null
            }

            val cachedToken = AppState.firebasePushNotificationToken
            val nowMillis = Utility.getCurrentInstant().toEpochMilliseconds()
            // The cached token is ignored once the last fetch is older than 15 minutes
            val shouldRefresh = lastTokenFetchAtMillis?.let { last ->
                (nowMillis - last) > 15.minutes.inWholeMilliseconds
            } ?: false

            val cached = if (shouldRefresh) null else cachedToken
            if (cached != null) {
                return cached
            }

            // This is always null here, because a non-null cached value already returned above.
            var token: String? = cached
            var retryCount = 0
            val maxRetries = 10
            // There are at most 10 attempts, with a one second delay after each null result or
            // exception, so the loop can wait about ten seconds.
            while (token == null && retryCount < maxRetries) {
                try {
                    token = NotifierManager.getPushNotifier().getToken()

                    if (token != null) {
                        AppState.firebasePushNotificationToken = token
                        // Recording the time restarts the 15 minute staleness window checked
                        // above.
                        lastTokenFetchAtMillis = Utility.getCurrentInstant().toEpochMilliseconds()
                        return token
                    }
                }
                catch (e: Exception) {
                    Napier.e("Failed to get Firebase push notification token", e)
                    delay(1000)
                    retryCount++
                    continue
                }

                delay(1000)
                retryCount++
            }

            if (token == null) {
                Napier.e("Failed to get Firebase push notification token after $maxRetries retries")
            }

            // If every attempt failed, the stale cached token is returned instead of null.
            return token ?: cachedToken
        }
    }
}
