/*
 * Runs the delete confirmation callback and then pops the back stack on the main coroutine
 * context. An Exception from either step is logged as a warning and not passed on.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import androidx.navigation.NavHostController

import com.lanrorex.userapp.shared.utility.Utility

import io.github.aakira.napier.Napier

import kotlinx.coroutines.withContext

internal suspend fun confirmDeleteAndPopBackStack(
    confirmDeleteAlert: suspend () -> Unit,
    navController: NavHostController
) {
    try {
        confirmDeleteAlert()
        // Skipped when the callback throws, so the screen stays open after a failed confirmation.
        withContext(Utility.CoroutineContextProvider.main) {
            popBackStackAfterConfirmDelete(navController)
        }
    } catch (e: Exception) {
        Napier.w("confirmDeleteAlert / popBackStack failed", e)
    }
}
