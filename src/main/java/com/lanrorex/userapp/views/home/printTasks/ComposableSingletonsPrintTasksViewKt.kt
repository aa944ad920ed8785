package com.lanrorex.userapp.views.home.printTasks

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.lanrorex.userapp.shared.compose.views.reusableComponents.RefreshingIcon

import org.jetbrains.compose.resources.stringResource

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.refresh_page

/**
 * Holding these lambdas in an object means each is created once and reused on every recomposition.
 */
object `ComposableSingletons$PrintTasksViewKt` {

    /**
     * The refresh icon gets its accessibility description from the refresh_page resource.
     */
    internal val `lambda$-112506602`: @Composable () -> Unit = {
        Icon(Icons.Default.Refresh, stringResource(Res.string.refresh_page))
    }

    /**
     * Receiver is AnimatedVisibilityScope, so this can only be used as AnimatedVisibility content.
     */
    internal val `lambda$889278380`: @Composable AnimatedVisibilityScope.() -> Unit = {
        RefreshingIcon()
    }
}
