/*
 * Shows strings from a shared flow as bottom-centred toasts, one visible at a time. The Toaster
 * host is placed in the composition, and a launched effect collects messages only while the
 * lifecycle owner is at least STARTED. Each message's severity maps to a library toast type, and
 * its duration falls back to a per-severity default.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dokar.sonner.ToastType
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterDefaults
import com.dokar.sonner.rememberToasterState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.debounce
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@Composable
fun BetterToast(
    messages: SharedFlow<String>,
    type: BetterToastType = BetterToastType.Error,
    duration: Duration? = null,
) {
    val owner = LocalLifecycleOwner.current

    val toaster = rememberToasterState()

    Toaster(
        state = toaster,
        maxVisibleToasts = 1,
        showCloseButton = true,
        darkTheme = true,
        alignment = Alignment.BottomCenter,
    )

    // Keyed on Unit, so the effect starts once and keeps the type and duration from the first
    // composition.
    LaunchedEffect(Unit) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Only the last message in a 300 ms burst is shown: emissions at 0 and 200 ms give one
            // toast, for the second, at 500 ms.
            messages.debounce(300).collect { message ->
                val toastType = when (type) {
                    BetterToastType.Error -> ToastType.Error
                    BetterToastType.Success -> ToastType.Success
                    BetterToastType.Info -> ToastType.Info
                    BetterToastType.Warn -> ToastType.Warning
                }

                // An explicit duration wins. Otherwise errors use the library's long default and
                // everything else stays four seconds.
                val toastDuration = duration
                    ?: if (type == BetterToastType.Error) ToasterDefaults.DurationLong else 4.seconds

                toaster.show(
                    message = message,
                    type = toastType,
                    duration = toastDuration,
                )
            }
        }
    }
}
