package com.lanrorex.userapp.shared.utility

import com.lanrorex.userapp.shared.constants.Environment
import java.io.File

/**
 * Resolves a filesystem "root" directory for the current user and provides
 * helpers to resolve files under that root.
 */
object RootDirectory {
    private fun getOsName(): String = System.getProperty("os.name", "").lowercase()

    /**
     * Precedence: user.home, then Windows USERPROFILE or HOMEDRIVE+HOMEPATH, then HOME, then the
     * working directory; blank values are skipped.
     */
    fun rootDirectory(): File {
        // user's home
        System.getProperty("user.home")?.takeIf { it.isNotBlank() }?.let { return File(it) }

        // Windows specific
        if (getOsName().contains("win")) {
            System.getenv("USERPROFILE")?.takeIf { it.isNotBlank() }?.let { return File(it) }
            val homeDrive = System.getenv("HOMEDRIVE") ?: ""
            val homePath = System.getenv("HOMEPATH") ?: ""
            // Either part alone is accepted; e.g. "C:" plus "\Users\a" gives "C:\Users\a".
            if (homeDrive.isNotBlank() || homePath.isNotBlank()) return File(homeDrive + homePath)
        }

        // Unix fallback
        System.getenv("HOME")?.takeIf { it.isNotBlank() }?.let { return File(it) }

        // last resort, current working directory
        return File(System.getProperty("user.dir", "."))
    }

    fun appBaseDir(environmentValue: Environment): File {
        val dirName = if (environmentValue == Environment.DEV) {
            ".order_monitor_dev"
        }else {
            ".order_monitor"
        }
        val dir = rootDirectory().resolve(dirName)
        // The mkdirs result is ignored, so the path is returned even if creation failed.
        dir.mkdirs()
        return dir
    }

    // Resolve a path relative to the computed root.
    fun resolveUnderRoot(relativePath: String): File {
        // Nothing is created here, and resolve returns an absolute relativePath unchanged.
        return rootDirectory().resolve(relativePath)
    }
}
