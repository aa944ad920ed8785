package com.lanrorex.userapp.shared.compose.views.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Adding the observer replays events up to the owner's current state, so an already-resumed owner
 * calls onResume at once.
 */
@Composable
fun OnLifecycleEvent(viewModel: ViewModelWithLifecycle) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // If `lifecycle` changes, dispose and reset the effect
    DisposableEffect(lifecycle) {
        // Forward resume and pause events to the view model
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // onCreate is never called from here and must be triggered elsewhere.
                Lifecycle.Event.ON_RESUME -> viewModel.onResume()
                Lifecycle.Event.ON_PAUSE -> viewModel.onPause()
                else -> Unit
            }
        }

        // Add the observer to the lifecycle
        lifecycle.addObserver(observer)

        // When the effect leaves the Composition, remove the observer
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
