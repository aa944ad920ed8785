/*
 * Provides this platform's QR scanner composable, which accepts every camera, flashlight,
 * image-picker and callback parameter but draws nothing and never calls any callback.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun QrScanner(
    modifier: Modifier,
    flashlightOn: Boolean,
    openImagePicker: Boolean,
    onCompletion: (String) -> Unit,
    imagePickerHandler: (Boolean) -> Unit,
    onFailure: (String) -> Unit,
    cameraLens: QrCameraLens,
) {
    // Nothing is shown on this platform.
}
