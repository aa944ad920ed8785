/*
 * Holds everything the print-tasks screen draws, as one immutable value. The screen reads it and
 * rebuilds whenever a new copy arrives. Its defaults describe an empty screen in the remote-prints
 * mode with printing enabled.
 */
package com.lanrorex.userapp.views.home.printTasks

import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.openai.CustomerRequest

/**
 * Besides the task lists, it carries flags for the delete, delete-all and print-preview dialogs,
 * the data each dialog shows, and the refresh and recording-auth status.
 */
data class PrintTasksState(
    val numTasks: Int = 0,
    val currentPrintTasks: List<PrintTask> = emptyList(),
    val showDeleteAlert: Boolean = false,
    val printTaskToDelete: PrintTask? = null,
    val showDeleteAllAlert: Boolean = false,
    val printPreviewRequestNumber: Int = 0,
    val printPreviewTitle: String = "",
    val printPreviewConfigName: String? = null,
    val printPreviewCustomerRequest: CustomerRequest? = null,
    val isPrintPreviewLoading: Boolean = false,
    val showPrintPreview: Boolean = false,

    val segmentedButtonOptions: List<PrintTasksMode> = emptyList(),
    val printTasksMode: PrintTasksMode = PrintTasksMode.RemotePrints,
    val oldPrintTasks: List<PrintTask> = emptyList(),
    val remotePrints: List<PrintTask> = emptyList(),
    val recordingUrl: String? = null,
    val recordingAuth: Map<String, String> = emptyMap(),
    val isRecordingAuthLoaded: Boolean = false,
    val refreshingData: Boolean = false,
    val printingEnabled: Boolean = true
)
