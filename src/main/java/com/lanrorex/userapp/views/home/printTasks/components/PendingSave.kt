package com.lanrorex.userapp.views.home.printTasks.components

/**
 * File contents waiting to be saved, together with the file name and MIME type to save them under.
 */
internal data class PendingSave(
    val bytes: ByteArray,
    val filename: String,
    val mimeType: String,
)
