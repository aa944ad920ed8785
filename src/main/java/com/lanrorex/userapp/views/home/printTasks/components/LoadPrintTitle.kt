/*
 * Writes the title that Utility.getPrintTitle derives from a print task into the caller's string
 * state, so any composable that reads that state recomposes.
 */
package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.runtime.MutableState

import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.utility.Utility

internal suspend fun loadPrintTitle(printTask: PrintTask, printTitle: MutableState<String>) {
    printTitle.value = Utility.getPrintTitle(printTask)

}
