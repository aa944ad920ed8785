/*
 * Holds one file-wide PostHog client for desktop. initializePostHogDesktop creates it from the
 * build key, postHogDesktop exposes it read-only, and shutdownPostHogDesktop flushes, closes and
 * clears it. Callers must expect postHogDesktop to be null before init, after shutdown, or when
 * the key is blank or init failed.
 */
package com.lanrorex.userapp.shared.setup

import com.posthog.server.PostHog
import com.posthog.server.PostHogConfig
import com.posthog.server.PostHogInterface
import com.lanrorex.userapp.shared.constants._POSTHOG_KEY
import io.github.aakira.napier.Napier

private const val POSTHOG_HOST = "https://us.i.posthog.com"

private var _postHog: PostHogInterface? = null

val postHogDesktop: PostHogInterface? get() = _postHog

fun initializePostHogDesktop() {
    // A blank key counts as unconfigured, so analytics is left off without raising an error.
    if (_POSTHOG_KEY.isBlank()) {
        Napier.d("PostHog: key not set, skipping desktop init (set POSTHOG_KEY in env or env.properties)")
        return
    }
    try {
        val config = PostHogConfig.builder(_POSTHOG_KEY)
            .host(POSTHOG_HOST)
            .build()
        _postHog = PostHog.with(config)
        Napier.i("PostHog initialized for desktop")
    } catch (e: Exception) {
        Napier.w("PostHog desktop init failed: ${e.message}")
    }
}

fun shutdownPostHogDesktop() {
    _postHog?.let { ph ->
        try {
            ph.flush()
            ph.close()
        } catch (e: Exception) {
            Napier.w("PostHog shutdown: ${e.message}")
        }
        // Cleared even when flush or close threw, so a later init starts from a fresh client.
        _postHog = null
    }
}
