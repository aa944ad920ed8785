/*
 * Opens FileKit's save-file dialog with the given name and extension and returns the chosen file,
 * or null if none is chosen.
 */
package com.lanrorex.userapp.views.home.printTasks.components

import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.openFileSaver

internal suspend fun openTargetFile(
    suggestedName: String,
    extension: String?
): PlatformFile? =
    FileKit.openFileSaver(
        suggestedName = suggestedName,
        extension = extension
    )
