/*
 * Copies the given filter tab's label into a Compose MutableState, so its observers recompose.
 */
package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.views.home.quickActions.QuickActionFilter

suspend fun updateFilterLabel(tab: QuickActionFilter, labelDelegate: MutableState<String>) {
    labelDelegate.value = tab.getLabel()
}
