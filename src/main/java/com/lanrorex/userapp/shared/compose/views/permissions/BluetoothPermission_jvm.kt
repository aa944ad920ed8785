/*
 * Stubs Bluetooth permission handling for the JVM target, reporting it neither granted nor
 * enabled.
 */
package com.lanrorex.userapp.shared.compose.views.permissions

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.SharedFlow

/**
 * This is always false here, so callers never see Bluetooth as granted.
 */
fun isBluetoothPermissionGranted(): Boolean = false

fun isBluetoothEnabled(): Boolean = false

@Composable
fun BluetoothPermission(
    navController: NavHostController,
    requestedPermission: SharedFlow<Boolean>,
    onDismissed: () -> Unit,
    onCancelled: () -> Unit,
    onPermissionGranted: () -> Unit,
) {
    // Bluetooth permission not supported on the JVM target.
}
