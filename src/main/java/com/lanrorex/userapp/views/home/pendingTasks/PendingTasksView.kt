package com.lanrorex.userapp.views.home.pendingTasks

import kotlinx.serialization.Serializable

/**
 * A serializable object with no fields, so it encodes with no arguments.
 */
@Serializable
object PendingTasksView
