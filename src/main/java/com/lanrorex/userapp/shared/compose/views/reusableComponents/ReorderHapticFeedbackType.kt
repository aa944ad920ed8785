/*
 * Reorder phases passed to performHapticFeedback to choose which feedback to give.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

enum class ReorderHapticFeedbackType { START, MOVE, END }
