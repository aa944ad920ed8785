/*
 * Reveals an existing file in the system file manager. It returns true once the process starts,
 * without waiting for it, and false when the file is missing or launching throws.
 */
package com.lanrorex.userapp.shared.utility

import io.github.aakira.napier.Napier
import java.io.File

fun openFileLocation(pathOrUri: String): Boolean {
    return try {
        val file = File(pathOrUri)
        if (!file.exists()) return false

        val osName = System.getProperty("os.name", "").lowercase()
        when {
            osName.contains("win") -> {
                ProcessBuilder("explorer.exe", "/select,", file.absolutePath).start()
            }
            osName.contains("mac") -> {
                ProcessBuilder("open", "-R", file.absolutePath).start()
            }
            else -> {
                // xdg-open has no option to select a file, so this opens the parent directory, or
                // the path itself when it has no parent.
                ProcessBuilder("xdg-open", file.parentFile?.absolutePath ?: file.absolutePath).start()
            }
        }
        true
    } catch (e: Exception) {
        Napier.w("openFileLocation failed: ${e.message}", e)
        false
    }
}
