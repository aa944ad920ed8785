/*
 * Returns a ReorderHapticFeedback that ignores every feedback type, so reorder gestures trigger no
 * haptics, and each call builds a fresh object.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.runtime.Composable

@Composable
fun rememberReorderHapticFeedback(): ReorderHapticFeedback {

    return object : ReorderHapticFeedback() {
        override fun performHapticFeedback(type: ReorderHapticFeedbackType) {
        }
    }
}
