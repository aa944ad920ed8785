package com.lanrorex.userapp.shared.compose.views.permissions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.SharedFlow

/**
 * Always true, matching CameraPermission, which grants on request.
 */
fun isCameraPermissionGranted(): Boolean = true

@Composable
fun CameraPermission(
    navController: NavHostController,
    requestedPermission: SharedFlow<Boolean>,
    onDismissed: () -> Unit,
    onCancelled: () -> Unit,
    onPermissionGranted: () -> Unit,
) {
    // On the JVM target the permission is granted as soon as it is requested.
    LaunchedEffect(Unit) {
        // A false emission is ignored, and onDismissed and onCancelled are never invoked here.
        requestedPermission.collect { requested -> if (requested) onPermissionGranted() }
    }
}
