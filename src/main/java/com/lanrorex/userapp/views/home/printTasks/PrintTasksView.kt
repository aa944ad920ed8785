package com.lanrorex.userapp.views.home.printTasks

import kotlinx.serialization.Serializable

/**
 * A field-less serializable object, so every encoded instance carries no arguments.
 */
@Serializable
object PrintTasksView
