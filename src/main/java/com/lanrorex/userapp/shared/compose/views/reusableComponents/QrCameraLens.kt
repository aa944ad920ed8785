/*
 * Names the two camera lenses the QR scanner can be asked to use.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

enum class QrCameraLens {
    Back,
    Front,
}
