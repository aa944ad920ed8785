/*
 * Serializable wrapper around one PendingTask, which must itself be serializable to compile.
 */
package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.models.PendingTask
import kotlinx.serialization.Serializable

@Serializable
data class ContactHelp(val pendingTask: PendingTask)
