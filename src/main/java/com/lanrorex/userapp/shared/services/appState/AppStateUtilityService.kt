/*
 * Stores print tasks through the old-print-task repository and logs any failure instead of passing
 * it to the caller.
 */
package com.lanrorex.userapp.shared.services.appState

import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.utility.Utility
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope

class AppStateUtilityService(
    private val oldPrintTaskRepository: IOldPrintTaskRepository,
) {
    private val backgroundCoroutineScope: CoroutineScope = Utility.getNewCoroutineScope()

    suspend fun addPrintTask(printTask: PrintTask) {
        // The exception is caught and logged, so callers cannot tell whether the upsert actually
        // stored the task.
        try {
            oldPrintTaskRepository.upsert(printTask)
        } catch (e: Exception) {
            Napier.e("Failed to add print task: $printTask", e)
        }
    }
}
