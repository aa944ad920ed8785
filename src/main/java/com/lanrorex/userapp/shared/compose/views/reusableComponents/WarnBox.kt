/*
 * Draws a full-width warning panel: a white rounded rectangle with an orange border, holding a
 * warning icon beside caller-supplied content in a centred row. The content slot gets orange as
 * its local content color, so a plain Text inside it renders orange without setting a color. The
 * String overload wraps its message in a Text and goes through the slot version.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.orange

import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun WarnBox(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The caller's modifier comes first, then full width. Border and background share the same 8dp
    // shape so their corners match, and padding comes last so the 10dp inset sits inside both.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 2.dp,
                color = orange,
                shape = RoundedCornerShape(8.dp)
            )
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(10.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.WarningAmber,
                contentDescription = null,
                tint = orange
            )

            // Children that set an explicit color still override this orange.
            CompositionLocalProvider(
                LocalContentColor provides orange
            ) {
                content()
            }
        }
    }
}

@Composable
fun WarnBox(
    message: String,
    modifier: Modifier = Modifier
) {
    // The modifier is passed positionally as the slot overload's first parameter.
    WarnBox(modifier) {
        Text(message)
    }
}

@Preview
@Composable
fun WarnBoxPreview() {
    Column(
        modifier = Modifier.background(Color.White)
    ) {
        // The two calls exercise each overload with the same text, so they should look identical.
        WarnBox("This is a warning message")

        WarnBox {
            Text("This is a warning message")
        }
    }
}
