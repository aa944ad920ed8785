package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import androidx.compose.runtime.Composable

/**
 * Emits no composable content, so nothing is drawn on JVM.
 */
@Composable
fun PlatformSpecificWarnBox() {
    // Nothing to show on the JVM target.
}
