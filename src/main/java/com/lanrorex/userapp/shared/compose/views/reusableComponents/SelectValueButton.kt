/*
 * Draws a selectable-value button that shows the current value, or a fallback label when there is
 * none, next to a close icon that clears the value. Clearing goes straight to onClearValue, or
 * first opens a confirmation alert, depending on requiresConfirmationToClear. The alert's
 * visibility is one remembered flag: the close icon sets it and the alert's dismiss callback
 * resets it.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.DeleteConfirmationAlert
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.select_a_destination

@Composable
fun SelectValueButton(
    onClick: () -> Unit,
    text: String?,
    defaultText: String? = stringResource(Res.string.select_a_destination),
    onClearValue: () -> Unit,
    requiresConfirmationToClear: Boolean = false // used when a confirmation alert is required before clearing the selected text.
) {
    // Held with remember so the flag survives recomposition; it only becomes true through the
    // close icon when confirmation is required.
    var showClearValueConfirmationAlert by remember {
        mutableStateOf(false)
    }

    // The alert is composed on every pass, and showAlert decides whether it appears; its item name
    // uses the same blank-to-default fallback as the button label.
    DeleteConfirmationAlert(
        showAlert = showClearValueConfirmationAlert,
        onDelete = onClearValue,
        onDismiss = { showClearValueConfirmationAlert = false },
        itemName = text?.takeIf { it.isNotBlank() } ?: defaultText
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(
            itemTopBottomSpacing
        ),
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(
                itemStartEndSpacing
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A blank value counts as no selection, so the button shows defaultText instead, which
            // may itself be null (an empty label then).
            BlueButton(text = (text?.takeIf { it.isNotBlank() } ?: defaultText).orEmpty(), onClick = onClick)
            // The clear icon appears only for a non-blank value, so text "" or "   " shows just
            // the default label with nothing to clear.
            if (!text.isNullOrBlank()) {
                IconButton(
                    onClick = {
                        if(requiresConfirmationToClear){
                            // This only opens the alert; the value is cleared later, if at all,
                            // through the alert's onDelete.
                            showClearValueConfirmationAlert = true
                        }else{
                            // Without confirmation the caller's clear callback runs at once on
                            // tap.
                            onClearValue()
                        }
                    },
                    modifier = Modifier.align(Alignment.CenterVertically),
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun AllDayPreview() {
    Box(modifier = Modifier.background(Color.White)) {
        // With text "Home" the button reads "Home" and shows the clear icon.
        SelectValueButton(
            onClick = {},
            text = "Home",
            onClearValue = {}
        )
    }
}

@Preview
@Composable
fun AllDayPreview2() {
    Box(modifier = Modifier.background(Color.White)) {
        // With text "" the button falls back to defaultText and no clear icon is drawn.
        SelectValueButton(
            onClick = {},
            text = "",
            onClearValue = {}
        )
    }
}
