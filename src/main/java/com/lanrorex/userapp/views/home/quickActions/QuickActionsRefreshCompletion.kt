/*
 * Holds a completion callback and calls it each time run is called.
 */
package com.lanrorex.userapp.views.home.quickActions

class QuickActionsRefreshCompletion(private val onComplete: () -> Unit) {
    fun run() = onComplete()
}
