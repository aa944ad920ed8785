/*
 * Runs the acknowledge callback and then pops the back stack on the main coroutine context. If
 * either step throws an Exception, it is logged as a warning and not rethrown.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import androidx.navigation.NavHostController

import com.lanrorex.userapp.shared.utility.Utility

import io.github.aakira.napier.Napier

import kotlinx.coroutines.withContext

internal suspend fun acknowledgePendingTaskAndPop(
    acknowledgePendingTask: suspend () -> Unit,
    navController: NavHostController
) {
    try {
        acknowledgePendingTask()
        // Reached only if the callback returned normally, so a failed acknowledge leaves the
        // screen open.
        withContext(Utility.CoroutineContextProvider.main) {
            popBackStackAfterAcknowledge(navController)
        }
    } catch (e: Exception) {
        Napier.w("acknowledgePendingTask / popBackStack failed", e)
    }
}
