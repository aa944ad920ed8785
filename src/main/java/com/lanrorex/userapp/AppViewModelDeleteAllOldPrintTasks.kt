/*
 * Deletes every stored old print task through the view model's repository, logging failures
 * instead of throwing.
 */
package com.lanrorex.userapp

import io.github.aakira.napier.Napier

internal suspend fun AppViewModel.deleteAllOldPrintTasks() {
    try {
        oldPrintTaskRepository.deleteAll()
    } catch (e: Exception) {
        Napier.e("Error deleting all old print tasks", e)
    }
}
