/*
 * Defines the three print task views, each pairing a Material icon with a label read from Compose
 * resources. The icon is fixed when the constant is created, while getLabel suspends because
 * getString loads the localized string, so callers must invoke it from a coroutine.
 */
package com.lanrorex.userapp.views.home.printTasks

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Print
import androidx.compose.ui.graphics.vector.ImageVector

import org.jetbrains.compose.resources.getString

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.current_print_tasks
import belbevex.composeapp.generated.resources.previous_print_tasks
import belbevex.composeapp.generated.resources.remote_prints

enum class PrintTasksMode(val icon: ImageVector) {
    CurrentPrintTasks(Icons.Default.Print),
    OldPrintTasks(Icons.Default.History),
    RemotePrints(Icons.Default.Phone);

    /**
     * The when covers every constant with no else branch, so a new constant will not compile until
     * it gets a label here.
     */
    suspend fun getLabel(): String {
        return when (this) {
            CurrentPrintTasks -> getString(Res.string.current_print_tasks)
            OldPrintTasks -> getString(Res.string.previous_print_tasks)
            RemotePrints -> getString(Res.string.remote_prints)
        }
    }

}
