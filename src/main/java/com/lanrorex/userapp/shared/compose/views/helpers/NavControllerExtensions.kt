package com.lanrorex.userapp.shared.compose.views.helpers

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import io.github.aakira.napier.Napier
import io.sentry.kotlin.multiplatform.Sentry
import kotlin.time.Clock

/**
 * Epoch millisecond time of the last pop attempted by [NavController.tryPopBackStack].
 * Used only to debounce [NavController.tryPopBackStack] against rapid double-taps.
 */
private var lastBackStackTimeMs: Long = Clock.System.now().toEpochMilliseconds()

/**
 * Pops the current screen if there is a previous back stack entry to return to.
 *
 * Returns `false` if there is nothing to pop, or (when [shouldDebounce] is true)
 * if the last pop was too recent (~600ms), preventing spurious duplicate pops.
 */
fun NavController.tryPopBackStack(shouldDebounce: Boolean = true): Boolean {
    val currentDestinationRoute: String? = currentDestination?.route
    Napier.i(
        "currentDestinationRoute: $currentDestinationRoute"
    )

    val previousBackStackEntryRoute = previousBackStackEntry?.destination?.route
    Napier.i(
        "previousBackStackEntryRoute: $previousBackStackEntryRoute"
    )
    // If no prior destinations to return to:
    if (previousBackStackEntry == null) return false

    val currentTimeMs = Clock.System.now().toEpochMilliseconds()
    // lastBackStackTimeMs starts at the time this file is first loaded, so a pop within 600 ms of
    // that is also ignored. Example: previous pop at 1000, now 1500, gap 500, ignored.
    val timeSinceLastBackStackMs = currentTimeMs - lastBackStackTimeMs
    val shouldIgnorePop =
        shouldDebounce && timeSinceLastBackStackMs < 600 // Avoids back to back popBackStack calls

    if (shouldIgnorePop) {
        Napier.w("Backstack operation too quick, ignoring.")
        return false // Do nothing if a back action has happened too quickly
    } else {
        // Set before popping, so even a pop that throws starts a new 600 ms window.
        lastBackStackTimeMs = currentTimeMs // Update last backstack time
        try {
            // Treat as best-effort.
            return popBackStack()
        } catch (_: Exception) {
            return false
        }
    }
}

/**
 * Navigates to the given routed [route], skipped when the target route already contains the current route.
 * Catches, logs and reports navigation exceptions to Sentry.
 */
fun <T : Any> NavController.navigateToScreen(route: T, builder: (NavOptionsBuilder.() -> Unit)? = null) {
    // The skip test checks whether the target's toString() contains the current route, not
    // equality. A null current route always navigates.
    val currentDestinationRoute: String? = currentDestination?.route
    val targetDestinationRoute = route
    Napier.i("Navigating from: $currentDestinationRoute to: $targetDestinationRoute")
    // Prevent same destination repeat navigations
    if (currentDestinationRoute == null || !targetDestinationRoute
            .toString()
            .contains(other = currentDestinationRoute)
    ) {
        try {
            navigate(route) {
                builder?.invoke(this)
                // Set after the caller's builder runs, so single-top always applies, even if the
                // builder set it otherwise.
                launchSingleTop = true
            }
        } catch (e: Exception) {
            Napier.e(
                "Failed to navigate to screen: currentDestinationRoute: $currentDestinationRoute, targetDestinationRoute: $targetDestinationRoute",
                throwable = e
            )
            Sentry.captureException(e)
        }
    }
}
