/*
 * Loads the localized cannot-be-blank text from Compose resources and stores it in the given
 * state, so that readers of that state see it.
 */
package com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems

import androidx.compose.runtime.MutableState

import org.jetbrains.compose.resources.getString

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.cannot_be_blank

internal suspend fun showBlankError(blankErrorTxt: MutableState<String>) {
    blankErrorTxt.value = getString(Res.string.cannot_be_blank)
}
