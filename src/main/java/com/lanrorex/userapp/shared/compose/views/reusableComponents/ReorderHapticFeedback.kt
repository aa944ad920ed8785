/*
 * Abstract hook; subclasses perform haptic feedback for a given reorder phase.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

abstract class ReorderHapticFeedback {
    abstract fun performHapticFeedback(type: ReorderHapticFeedbackType)
}
