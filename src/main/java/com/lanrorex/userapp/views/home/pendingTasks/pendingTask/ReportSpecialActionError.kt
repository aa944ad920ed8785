/*
 * Forwards a special-action error to the view model's snackbar flow.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

internal suspend fun PendingTaskViewModel.reportSpecialActionError(e: Exception) {
    showSnackbarError(e = e)
}
