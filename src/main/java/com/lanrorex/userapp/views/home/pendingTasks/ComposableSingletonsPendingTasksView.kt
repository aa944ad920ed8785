package com.lanrorex.userapp.views.home.pendingTasks

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.shared.compose.views.reusableComponents.RefreshingIcon

/**
 * Each lambda is held in a field of a single object, so every use shares one instance instead of
 * building a new lambda.
 */
object ComposableSingletonsPendingTasksView {
    /**
     * The body ignores its AnimatedVisibilityScope receiver and only shows the refreshing spinner.
     */
    @JvmField
    val `lambda-1705219943`: @Composable AnimatedVisibilityScope.() -> Unit = { RefreshingIcon() }

    /**
     * A null contentDescription makes accessibility services skip this icon. It fills whatever
     * size its parent gives it.
     */
    @JvmField
    val `lambda-528532367`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Cancel,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            tint = red,
        )
    }
}
