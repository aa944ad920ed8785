/*
 * Saves the window's width and height in dp to a properties file under the app base directory for
 * the current environment, and reads them back as a SavedWindowState. Both operations swallow
 * every error, so a missing, unreadable or partial file makes load return null, and a failed save
 * is silently dropped.
 */
package com.lanrorex.userapp

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanrorex.userapp.shared.constants.environment
import com.lanrorex.userapp.shared.utility.RootDirectory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

object WindowStatePersistence {
    private const val FILENAME = "window_state.properties"
    private const val KEY_WIDTH_DP = "width_dp"
    private const val KEY_HEIGHT_DP = "height_dp"

    /**
     * Resolved again on each access, so the path follows whatever environment value is current at
     * that moment.
     */
    private val file: File get() = RootDirectory.appBaseDir(environment).resolve(FILENAME)

    data class SavedWindowState(val widthDp: Int, val heightDp: Int) {
        val width: Dp get() = widthDp.dp
        val height: Dp get() = heightDp.dp
    }

    fun load(): SavedWindowState? {
        return try {
            if (!file.exists()) return null
            val props = Properties()
            FileInputStream(file).use { props.load(it) }
            val w = props.getProperty(KEY_WIDTH_DP)?.toIntOrNull()
            val h = props.getProperty(KEY_HEIGHT_DP)?.toIntOrNull()
            // If either key is absent or not an integer, for example width_dp=abc, the result is
            // null rather than a partial state.
            if (w != null && h != null) SavedWindowState(w, h) else null
        } catch (_: Throwable) {
            null
        }
    }

    fun save(widthDp: Int, heightDp: Int) {
        try {
            val props = Properties()
            props.setProperty(KEY_WIDTH_DP, widthDp.toString())
            props.setProperty(KEY_HEIGHT_DP, heightDp.toString())
            FileOutputStream(file).use { props.store(it, null) }
        } catch (_: Throwable) {}
    }
}
