/*
 * Downloads a recording, or reuses a cached copy, and plays it with a JavaFX MediaPlayer inside a
 * Compose card with play/pause, seek and volume controls. Helper functions pick the cache
 * directory, derive a per-URL file key, choose a file extension and evict old cache files by age.
 * Work crosses three threads: the download runs on the IO dispatcher, the player is built and
 * driven on the JavaFX application thread, and Compose state changes from JavaFX are posted to the
 * Swing event thread. The card shows a spinner, an error text or the controls, depending on that
 * state. A DisposableEffect releases the player when the URL changes or the composable leaves.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lanrorex.userapp.shared.compose.ui.theme.skyBlue
import com.lanrorex.userapp.shared.constants.environment
import com.lanrorex.userapp.shared.utility.RootDirectory

import io.github.aakira.napier.Napier

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

import javafx.application.Platform
import javafx.scene.media.Media
import javafx.scene.media.MediaPlayer
import javafx.util.Duration

import javax.swing.SwingUtilities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.stringResource

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.audio_load_failed_message

/**
 * The path is relative to the application base directory for the current environment, and
 * recordingCacheDir appends it to that directory.
 */
private const val RECORDING_CACHE_DIR_NAME = "cache/recordings"

/** Remove cache files older than this many days (by last-modified time). */
private const val RECORDING_CACHE_MAX_AGE_DAYS = 5

/**
 * Creates the directory and any missing parents when absent, but ignores the mkdirs result, so
 * findExistingCacheFile and cleanRecordingCacheOlderThan still check isDirectory themselves.
 */
internal fun recordingCacheDir(): File {
    val dir = File(RootDirectory.appBaseDir(environment), RECORDING_CACHE_DIR_NAME)
    if (!dir.isDirectory) dir.mkdirs()
    return dir
}

/** Stable cache key from URL so we can reuse one file per recording. */
internal fun cacheKeyForUrl(url: String): String {
    // SHA-256 gives 32 bytes and each byte becomes two lowercase hex digits, so every key is 64
    // characters. Identical URL strings share a key, while URLs differing in any character,
    // including query order, get different keys.
    val digest = MessageDigest.getInstance("SHA-256").digest(url.toByteArray(Charsets.UTF_8))
    return digest.joinToString("") { "%02x".format(it) }
}

/** Find existing cache file for this key (filename is the key followed by an extension). */
internal fun findExistingCacheFile(cacheDir: File, key: String): File? {
    if (!cacheDir.isDirectory) return null
    // The dot after the key limits matches to "key.ext" names. If one key has files with several
    // extensions, the first one listFiles returns wins, and that order is not specified. A null
    // listing also yields null.
    return cacheDir.listFiles()?.firstOrNull { file ->
        file.isFile && file.name.startsWith("$key.")
    }
}

/** Extension from Content-Type or, failing that, from the URL; defaults to mp3. */
internal fun extensionFromContentType(contentType: String?, fallbackUrl: String): String {
    // The type is lowercased and trimmed, and parameters after ';' are dropped. "Audio/MPEG;
    // codecs=x" gives "mp3", "audio/x-wav" gives "wav", "audio/ogg" gives "ogg", "audio/" gives
    // "mp3", "video/webm" gives "webm" and "video/" gives "mp4". Any other type yields null and
    // falls through to the URL.
    val fromType = when {
        contentType?.lowercase()?.trim()?.startsWith("audio/") == true -> {
            val sub = contentType.lowercase().trim().substringAfter("audio/").substringBefore(';').trim()
            when (sub) {
                "mpeg" -> "mp3"
                "x-wav" -> "wav"
                else -> sub.ifBlank { "mp3" }
            }
        }
        contentType?.lowercase()?.trim()?.startsWith("video/") == true ->
            contentType.lowercase().trim().substringAfter("video/").substringBefore(';').trim().ifBlank { "mp4" }
        else -> null
    }
    if (!fromType.isNullOrBlank()) return fromType
    // When the string does not parse as a URL, the raw string with its query and fragment cut off
    // is used as the path instead.
    val path = runCatching { URL(fallbackUrl).path }.getOrDefault(fallbackUrl.substringBefore('?').substringBefore('#'))
    // Only text after the last dot of the last path segment counts. A path ending "/files/Rec.M4A"
    // gives "m4a", while "/v1.2/rec" gives "" and therefore the "mp3" default.
    val ext = path.substringAfterLast('/').substringAfterLast('.', "").lowercase()
    return ext.ifBlank { "mp3" }
}

/** Deletes cached files last modified more than [days] days ago, keeping [exceptFile]. */
internal fun cleanRecordingCacheOlderThan(cacheDir: File, exceptFile: File?, days: Int) {
    if (!cacheDir.isDirectory) return
    // The 24L makes the product Long, so large day counts cannot overflow Int. For 5 days the
    // cutoff is the current time minus 432,000,000 ms.
    val cutoff = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000
    cacheDir.listFiles()?.forEach { f ->
        if (f.isFile && f != exceptFile && f.lastModified() < cutoff) {
            f.delete()
            Napier.d("RecordingAudioPlayer: evicted old cache file ${f.name}")
        }
    }
}

@Composable
fun RecordingAudioPlayer(
    recordingUrl: String,
    recordingAuthHeaders: Map<String, String>,
    modifier: Modifier,
) {
    // These states are keyed on recordingUrl and restart from their initial values for a new URL.
    // Position, duration and volume below are not keyed and carry over, so a new player starts at
    // the previous volume.
    var isLoading by remember(recordingUrl) { mutableStateOf(true) }
    var loadError by remember(recordingUrl) { mutableStateOf<String?>(null) }
    val mediaPlayerState = remember(recordingUrl) { mutableStateOf<MediaPlayer?>(null) }
    var mediaPlayer by mediaPlayerState
    val tempFileState = remember(recordingUrl) { mutableStateOf<File?>(null) }
    var tempFile by tempFileState
    var isPlaying by remember(recordingUrl) { mutableStateOf(false) }
    var currentTimeSec by remember { mutableStateOf(0.0) }
    var durationSec by remember { mutableStateOf(0.0) }
    var volume by remember { mutableStateOf(1f) }
    /** Volume to restore when unmuting (last non-zero slider value, or 1 if never changed). */
    var volumeBeforeMute by remember { mutableStateOf(1f) }

    // Restarts whenever the URL or the header map changes, compared by map equality. The old
    // player is disposed and the state cleared first, so the spinner replaces stale controls
    // during the download.
    LaunchedEffect(recordingUrl, recordingAuthHeaders) {
        isLoading = true
        loadError = null
        // The previous file is handed to the download so it can be dealt with before the new one
        // replaces it.
        val previousFile = tempFile
        tempFile = null
        mediaPlayer?.dispose()
        mediaPlayer = null
        try {
            // Download (or reuse the cached copy) on the IO dispatcher. A previous file outside the
            // cache directory is deleted; cached recordings stay on disk for reuse and are removed
            // only by age-based eviction.
            val file = withContext(Dispatchers.IO) {
                downloadRecordingFile(recordingUrl, previousFile, recordingAuthHeaders)
            }
            tempFile = file
            // Skips building a player when the effect was cancelled during the download.
            if (!isActive) return@LaunchedEffect
            // Media and MediaPlayer are created on the JavaFX application thread. Every Compose
            // state write made from there is posted back through SwingUtilities.invokeLater.
            Platform.runLater {
                try {
                    val uri = file.toURI().toString()
                    val media = Media(uri)
                    val player = MediaPlayer(media)
                    player.setVolume(volume.toDouble())
                    // Update Compose state from JavaFX via SwingUtilities.invokeLater (must run on EDT for Compose).
                    player.setOnReady {
                        SwingUtilities.invokeLater {
                            durationSec = player.totalDuration.toMillis() / 1000.0
                        }
                    }
                    // Stopping rewinds to the start, so the next play begins from zero, and the UI
                    // state is reset to match.
                    player.setOnEndOfMedia {
                        player.stop()
                        SwingUtilities.invokeLater {
                            isPlaying = false
                            currentTimeSec = 0.0
                        }
                    }
                    // Drives the time label and the seek slider as playback advances.
                    player.currentTimeProperty().addListener { _, _, newVal ->
                        SwingUtilities.invokeLater {
                            currentTimeSec = newVal.toMillis() / 1000.0
                        }
                    }
                    // Mirrors the player volume back into state, clamped to 0..1, after each
                    // setVolume call.
                    player.volumeProperty().addListener { _, _, newVal ->
                        SwingUtilities.invokeLater {
                            volume = newVal.toFloat().coerceIn(0f, 1f)
                        }
                    }
                    mediaPlayer = player
                    // The duration is read right away, and setOnReady posts it again once the
                    // media is ready, overwriting this value.
                    val durationMs = player.totalDuration.toMillis()
                    val durationSecValue = durationMs / 1000.0
                    SwingUtilities.invokeLater {
                        durationSec = durationSecValue
                    }
                } catch (e: Exception) {
                    Napier.e("JavaFX Media error: ${e.message}")
                    SwingUtilities.invokeLater {
                        loadError = e.message
                    }
                }
                // Posted after the try/catch, so it runs on success and on failure. Because
                // invokeLater runs tasks in order, loadError or durationSec is already set when
                // the spinner disappears.
                SwingUtilities.invokeLater {
                    isLoading = false
                }
            }
        } catch (e: Exception) {
            Napier.e("Download recording error: ${e.message}")
            // This catch also receives cancellation, and the isActive guard keeps a superseded or
            // departed load from writing state.
            if (isActive) {
                loadError = e.message
                isLoading = false
            }
        }
    }

    // Keyed on recordingUrl, so a URL change or leaving composition stops and releases the
    // player. The downloaded file is kept in the cache.
    DisposableEffect(recordingUrl) {
        // Passes the state holders rather than their values, so disposal sees whatever player and
        // file are current when it runs.
        RecordingAudioPlayerDispose(mediaPlayerState, tempFileState)
    }

    // The slider range needs a positive upper bound. A zero, negative or NaN duration fails the >
    // 0f test, since NaN compares false, and gives 1.
    val maxSliderValue = durationSec.toFloat().takeIf { it > 0f } ?: 1f

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.shapes.medium)
            .padding(12.dp),
    ) {
        // Branch order sets priority: spinner, then error, then controls. With no loading, no
        // error and no player, the card stays empty.
        when {
            isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = skyBlue,
                        strokeWidth = 2.dp,
                    )
                }
            }
            loadError != null -> {
                Text(
                    text = stringResource(Res.string.audio_load_failed_message),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            mediaPlayer != null -> {
                // Captured in a local, so the click and slider lambdas keep using this player
                // instance.
                val player = mediaPlayer!!
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The new state is computed once and captured, so the JavaFX-thread call
                        // does the same thing the icon now shows.
                        IconButton(
                            onClick = {
                                val play = !isPlaying
                                isPlaying = play
                                Platform.runLater {
                                    if (play) player.play() else player.pause()
                                }
                            },
                        ) {
                            Icon(
                                imageVector = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                                contentDescription = null,
                                tint = skyBlue,
                            )
                        }
                        Text(
                            text = formatTime(currentTimeSec),
                            color = skyBlue,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // Dragging updates the position at once for feedback, then seeks on the
                        // JavaFX thread. For example, 12.5 seconds becomes a 12,500 ms seek.
                        Slider(
                            value = currentTimeSec.toFloat().coerceIn(0f, maxSliderValue),
                            onValueChange = { value ->
                                currentTimeSec = value.toDouble()
                                Platform.runLater {
                                    player.seek(Duration.millis((value * 1000).toDouble()))
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 8.dp),
                            valueRange = 0f..maxSliderValue,
                            colors = SliderDefaults.colors(
                                thumbColor = skyBlue,
                                activeTrackColor = skyBlue,
                                inactiveTrackColor = MaterialTheme.colorScheme.surface,
                            ),
                        )
                        Text(
                            text = formatTime(durationSec),
                            color = skyBlue,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Muted means a volume of zero or below, whether it came from the icon or from
                    // dragging the slider to the left end.
                    val isMuted = volume <= 0f
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End),
                    ) {
                        Icon(
                            imageVector = if (isMuted) Icons.Default.VolumeOff else Icons.Default.VolumeUp,
                            contentDescription = if (isMuted) "Unmute" else "Mute",
                            modifier = Modifier
                                .size(16.dp)
                                .clickable {
                                    // Unmuting restores the saved level but at least 0.01, so it
                                    // never unmutes to silence. Muting saves the current level, at
                                    // least 0.01, before setting zero.
                                    if (isMuted) {
                                        volume = volumeBeforeMute.coerceIn(0.01f, 1f)
                                        Platform.runLater { player.setVolume(volume.toDouble()) }
                                    } else {
                                        volumeBeforeMute = volume.coerceAtLeast(0.01f)
                                        volume = 0f
                                        Platform.runLater { player.setVolume(0.0) }
                                    }
                                },
                            tint = skyBlue,
                        )
                        // Only non-zero values become the restore point, so dragging to zero and
                        // then tapping the icon returns the last audible level.
                        Slider(
                            value = volume,
                            onValueChange = { v ->
                                volume = v.coerceIn(0f, 1f)
                                if (volume > 0f) volumeBeforeMute = volume
                                Platform.runLater { player.setVolume(volume.toDouble()) }
                            },
                            modifier = Modifier
                                .width(72.dp)
                                .height(24.dp),
                            valueRange = 0f..1f,
                            colors = SliderDefaults.colors(
                                thumbColor = skyBlue,
                                activeTrackColor = skyBlue,
                                inactiveTrackColor = MaterialTheme.colorScheme.surface,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Fractional milliseconds are truncated, and minutes are not folded into hours. For example, 125.7
 * s becomes 125,700 ms and shows "2:05", while 3725 s shows "62:05".
 */
private fun formatTime(seconds: Double): String {
    val total = (seconds * 1000).toLong()
    val min = total / 60000
    val sec = (total % 60000) / 1000
    return "%d:%02d".format(min, sec)
}
