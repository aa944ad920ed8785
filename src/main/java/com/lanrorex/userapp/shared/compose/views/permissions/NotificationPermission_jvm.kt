/*
 * Checks whether desktop notification permission is granted and runs a two-dialog flow to ask for
 * it. On macOS the answer comes from a native bridge. Elsewhere, and whenever the native answer is
 * undecided or unavailable, a marker file under the app base directory records a past grant. The
 * composable collects requests and hands each one to requestPermission, which shows the
 * PRE_NOTIFICATION dialog. Tapping continue calls onContinue, which asks for authorization, saves
 * the marker on success and otherwise switches to the NOTIFICATION_DENIED dialog. The activeAlert
 * MutableState is shared by every helper and decides which dialog is visible.
 */
package com.lanrorex.userapp.shared.compose.views.permissions

import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.mmk.kmpnotifier.notification.NotifierManager
import com.lanrorex.userapp.shared.constants.environment
import com.lanrorex.userapp.shared.utility.RootDirectory
import com.lanrorex.userapp.shared.utility.openAppSettings

import io.github.aakira.napier.Napier

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

import org.jetbrains.compose.resources.stringResource

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.allStringResources

// Authorization status values reported by the macOS native bridge
private const val NATIVE_STATUS_NOT_DETERMINED = 0
private const val NATIVE_STATUS_DENIED = 1
private const val NATIVE_STATUS_AUTHORIZED = 2

// Marker file recording that notification permission was granted
private fun notificationPermissionGrantedFile(): File {
    // Only the file's existence is checked on read, so its content does not matter.
    return RootDirectory.appBaseDir(environment).resolve("notification_permission_granted")
}

/**
 * On macOS, a native status of authorized or denied decides the result. A not-determined status, a
 * bridge that fails to load or a thrown error falls through to the marker file. For example,
 * status 0 with the marker present returns true.
 */
fun isNotificationPermissionGranted(): Boolean {
    val os = System.getProperty("os.name").lowercase()
    if (os.contains("mac")) {
        try {
            if (NotificationPermissionMacosBridge.ensureLoaded()) {
                val status = NotificationPermissionMacosBridge.getNotificationAuthorizationStatus()
                if (status == NATIVE_STATUS_AUTHORIZED) return true
                if (status == NATIVE_STATUS_DENIED) return false
            }
        } catch (e: Throwable) {
            Napier.w("isNotificationPermissionGranted: native check failed", throwable = e)
        }
    }
    return notificationPermissionGrantedFile().exists()
}

/**
 * Returns true only on macOS with the bridge loaded and a status of not-determined (0). Every
 * other platform and every failure returns false.
 */
fun canRequestNotificationPermission(): Boolean {
    val os = System.getProperty("os.name").lowercase()
    if (os.contains("mac")) {
        try {
            if (NotificationPermissionMacosBridge.ensureLoaded()) {
                val status = NotificationPermissionMacosBridge.getNotificationAuthorizationStatus()
                return status == NATIVE_STATUS_NOT_DETERMINED
            }
        } catch (e: Throwable) {
            Napier.w("canRequestNotificationPermission: native check failed", throwable = e)
        }
    }
    return false
}

/**
 * A failed write is logged and swallowed. The grant still goes ahead, but the marker is missing,
 * so the file check reports false afterwards.
 */
private fun persistNotificationPermissionGranted() {
    try {
        notificationPermissionGrantedFile().writeText("1")
    } catch (e: Exception) {
        Napier.w("persistNotificationPermissionGranted failed", throwable = e)
    }
}
// The alert texts are named by their string resource key and looked up in the generated map.
@Composable
private fun stringResource(key: String): String = stringResource(Res.allStringResources.getValue(key))

@Composable
fun NotificationPermission(
    navController: NavHostController,
    requestedPermission: SharedFlow<Boolean>,
    onDismissed: () -> Unit,
    onCancelled: () -> Unit,
    onPermissionGranted: () -> Unit
) {
    // NONE means no dialog is shown, and the collector accepts new requests only in that state.
    val activeAlert = remember { mutableStateOf(NotificationPermissionActiveAlert.NONE) }
    val scope = rememberCoroutineScope()

    // The Unit key starts the collector once, when the composable enters composition. Only true
    // values start a request, and false emissions are ignored.
    LaunchedEffect(Unit) {
        requestedPermission.collectLatest { newValue ->
            if (newValue && activeAlert.value == NotificationPermissionActiveAlert.NONE) {
                requestPermission(
                    onPermissionGranted = onPermissionGranted,
                    activeAlert = activeAlert,
                    scope = scope,
                    onDismissed = onDismissed
                )
            }
        }
    }

    when (activeAlert.value) {
        NotificationPermissionActiveAlert.NONE -> {}
        // Cancelling or dismissing this dialog does not call onDismissed. It moves on to the
        // denied dialog instead.
        NotificationPermissionActiveAlert.PRE_NOTIFICATION -> {
            AlertDialog(
                onDismissRequest = { activeAlert.value = NotificationPermissionActiveAlert.NOTIFICATION_DENIED },
                title = { Text(text = stringResource("please_allow_access")) },
                text = { Text(text = stringResource("view_noti_permission_text")) },
                confirmButton = { TextButton(onClick = { onContinue(scope, onPermissionGranted, onDismissed, activeAlert) }) { Text(text = stringResource("continue")) } },
                modifier = Modifier.imePadding(),
                dismissButton = { TextButton(onClick = { activeAlert.value = NotificationPermissionActiveAlert.NOTIFICATION_DENIED }) { Text(text = stringResource("cancel")) } }
            )
        }

        // Every exit from this dialog resets to NONE and then calls onDismissed and onCancelled.
        // The settings button also opens the app settings afterwards.
        NotificationPermissionActiveAlert.NOTIFICATION_DENIED -> {
            AlertDialog(
                onDismissRequest = { dismiss(onDismissed, activeAlert); onCancelled() },
                title = { Text(text = stringResource("please_allow_access")) },
                text = { Text(text = stringResource("view_noti_permission_text")) },
                confirmButton = { TextButton(onClick = { dismiss(onDismissed, activeAlert); onCancelled(); openAppSettings() }) { Text(text = stringResource("go_to_settings")) } },
                modifier = Modifier.imePadding(),
                dismissButton = { TextButton(onClick = { dismiss(onDismissed, activeAlert); onCancelled() }) { Text(text = stringResource("cancel")) } }
            )
        }
    }
}

/**
 * The state is reset before the callback, so onDismissed already sees an idle state in which new
 * requests are accepted.
 */
private fun dismiss(onDismissed: () -> Unit, activeAlert: MutableState<NotificationPermissionActiveAlert>) {
    activeAlert.value = NotificationPermissionActiveAlert.NONE
    onDismissed()
}

/**
 * On platforms other than macOS there is no native request, so tapping continue is treated as a
 * grant and the marker is written.
 */
private fun onContinue(scope: CoroutineScope, onPermissionGranted: () -> Unit, onDismissed: () -> Unit, activeAlert: MutableState<NotificationPermissionActiveAlert>) {
    val os = System.getProperty("os.name").lowercase()
    scope.launch {
        if (!os.contains("mac")) {
            persistNotificationPermissionGranted()
            onPermissionGranted()
            dismiss(onDismissed, activeAlert)
            return@launch
        }
        val granted = try {
            // The native request runs on Dispatchers.IO, off the scope's dispatcher. A bridge that
            // fails to load or a thrown error counts as not granted.
            if (!NotificationPermissionMacosBridge.ensureLoaded()) false else
                withContext(Dispatchers.IO) { NotificationPermissionMacosBridge.requestNotificationAuthorization() }
        } catch (e: Throwable) {
            Napier.w("requestNotificationAuthorization failed", throwable = e)
            false
        }
        // On a grant, the marker is saved before onPermissionGranted runs, and the dialog closes
        // last.
        if (granted) {
            persistNotificationPermissionGranted()
            onPermissionGranted()
            dismiss(onDismissed, activeAlert)
            return@launch
        }
        try {
            // The notification id comes from the current millis truncated to Int, so it may be
            // negative. If notify fails, the error is logged and the denied dialog still follows.
            NotifierManager.localNotifier.notify {
                id = System.currentTimeMillis().toInt()
                title = "Notification permission"
                body = "Please enable notifications in System Settings if needed."
                payloadData = emptyMap()
            }
        } catch (e: Exception) {
            Napier.w("NotificationPermission: fallback notify failed", throwable = e)
        }
        // onDismissed is not called at this point. It runs only when the user leaves the denied
        // dialog.
        activeAlert.value = NotificationPermissionActiveAlert.NOTIFICATION_DENIED
    }
}

private fun requestPermission(
    onPermissionGranted: () -> Unit,
    activeAlert: MutableState<NotificationPermissionActiveAlert>,
    scope: CoroutineScope,
    onDismissed: () -> Unit
) {

    // When permission is already granted, onPermissionGranted runs at once without a dialog,
    // activeAlert stays NONE, and onDismissed is not called.
    if (!isNotificationPermissionGranted()) {
        // The request starts only when the user taps continue in the PRE_NOTIFICATION dialog; while
        // it shows, the collector ignores new requests.
        activeAlert.value = NotificationPermissionActiveAlert.PRE_NOTIFICATION
    } else {
        onPermissionGranted()
    }

}
