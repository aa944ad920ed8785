/*
 * Downloads a recording over HTTP with the caller's headers into a cache directory keyed by its
 * URL, or returns an existing non-empty cached copy instead. A previous temp file that lies
 * outside that directory is deleted first.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import com.lanrorex.userapp.shared.utility.Http
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import java.io.File

/**
 * Returns the cached copy of the recording, downloading it into the cache directory first when
 * no non-empty cached copy exists.
 */
internal suspend fun downloadRecordingFile(
    recordingUrl: String,
    oldTempFile: File?,
    recordingAuthHeaders: Map<String, String>
): File {
    val cacheDir = recordingCacheDir()
    val key = cacheKeyForUrl(recordingUrl)
    if (oldTempFile != null && oldTempFile.parentFile != cacheDir) {
        oldTempFile.delete()
    }
    val cached = findExistingCacheFile(cacheDir, key)
    // Pruning runs before the early return, so it happens on cache hits as well as downloads.
    cleanRecordingCacheOlderThan(cacheDir, cached, 5)
    // A zero-length cached file counts as a miss and triggers a fresh download.
    if (cached != null && cached.length() > 0) {
        Napier.d("RecordingAudioPlayer: using cached file ${cached.absolutePath}")
        return cached
    }
    val response = Http.sharedClient.get(recordingUrl) {
        headers {
            recordingAuthHeaders.forEach { (name, value) -> append(name, value) }
        }
    }
    // Non-2xx statuses throw before any bytes are written, so no cache file is created.
    if (response.status.value !in 200..299) {
        throw Exception("HTTP ${response.status.value}")
    }
    val bytes = response.body<ByteArray>()
    val ext = extensionFromContentType(response.headers["Content-Type"], recordingUrl)
    val dest = File(cacheDir, "$key.$ext")
    dest.writeBytes(bytes)
    Napier.d("RecordingAudioPlayer: cached to ${dest.absolutePath}")
    return dest
}
