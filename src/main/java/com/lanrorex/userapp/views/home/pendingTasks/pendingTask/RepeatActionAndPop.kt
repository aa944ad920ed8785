/*
 * Runs the repeat callback and then pops the back stack on the main coroutine context. A failure
 * in either step is logged as a warning and not rethrown.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import androidx.navigation.NavHostController

import com.lanrorex.userapp.shared.utility.Utility

import io.github.aakira.napier.Napier

import kotlinx.coroutines.withContext

internal suspend fun repeatActionAndPop(
    onRepeatAction: suspend () -> Unit,
    navController: NavHostController
) {
    try {
        onRepeatAction()
        // Reached only after the repeat callback succeeds, so a failed repeat does not close the
        // screen.
        withContext(Utility.CoroutineContextProvider.main) {
            popBackStackAfterRepeat(navController)
        }
    } catch (e: Exception) {
        Napier.w("onRepeatAction / popBackStack failed", e)
    }
}
