package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.ui.theme.gray
import com.lanrorex.userapp.shared.compose.ui.theme.lightGray
import com.lanrorex.userapp.shared.models.quickActions.defaultQuickActions
import com.lanrorex.userapp.views.home.quickActions.QuickActionFilter
import com.lanrorex.userapp.views.home.quickActions.QuickActionItem
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun QuickActionItemComposable(
    modifier: Modifier = Modifier,
    editing: Boolean,
    item: QuickActionItem,
    dragButtonContent: @Composable () -> Unit,
    showHideButtonContent: @Composable () -> Unit,
    showHidden: Boolean,
) {
    // Hiding is checked first, so a hidden item shown while showHidden is false gets the gray look
    // even if it is enabled. With showHidden true it falls through to the enabled or disabled
    // colors.
    val backgroundColor = when {
        !item.quickAction.visible && !showHidden -> gray
        item.enabled -> item.backgroundColor
        else -> darkGray
    }

    val textColor = when {
        !item.quickAction.visible && !showHidden -> lightGray
        item.enabled -> Color.White
        else -> gray
    }

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The drag and show/hide slots sit outside the Button, so they stay usable while it is
        // disabled. The button's weight gives it the width they leave.
        dragButtonContent()
        // disabledContainerColor repeats backgroundColor, so disabling the button while editing
        // keeps the computed color instead of the Material disabled default. Clicks are blocked
        // whenever editing is true or the item is disabled.
        Button(
            modifier = modifier // Apply your modifier here
                .weight(1f)
                .heightIn(min = 100.dp),
            onClick = remember(item) { { item.onClick() } },
            enabled = item.enabled && !editing,
            shape = RoundedCornerShape(8.dp),
            contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = backgroundColor,
                disabledContainerColor = backgroundColor,
            )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // Copied into locals so the null checks below smart-cast them.
                val icon = item.icon
                val iconPainter = item.iconPainter
                // icon wins over iconPainter. With neither set, only the text is drawn.
                when {
                    icon != null -> Icon(
                        imageVector = icon,
                        contentDescription = null,
                        tint = textColor
                    )

                    // The resource image is tinted with textColor so it follows the same hidden,
                    // enabled or disabled state as the vector icon.
                    iconPainter != null -> Image(
                        painter = painterResource(iconPainter),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(textColor),
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .height(30.dp)
                            .wrapContentWidth(),
                    )
                }
                Text(
                    text = item.name,
                    color = textColor,
                    modifier = Modifier
                        .padding(start = 8.dp)
                )
            }
        }
        showHideButtonContent()
    }
}

@Composable
@Preview
fun SimpleReorderableLazyVerticalGridScreenPreview() {
    // Indexes 0 and 1, so defaultQuickActions must hold at least two entries.
    val items = listOf(
        QuickActionItem(
            quickAction = defaultQuickActions[0],
            icon = Icons.Rounded.Add,
            name = "Pickup and Deliver",
            onClick = remember { {} },
            enabled = true,
            permissionsList = emptyList(),
            backgroundColor = Color.Blue
        ),

        QuickActionItem(
            quickAction = defaultQuickActions[1],
            icon = Icons.Rounded.Add,
            name = "Go to Location",
            onClick = remember { {} },
            enabled = true,
            permissionsList = emptyList(),
            backgroundColor = Color.Blue
        ),
    )
    // Remembered so the lambdas keep their identity across recompositions.
    val onMove = remember { { _: List<QuickActionItem> -> } }
    val onDone = remember { {} }
    val filter = QuickActionFilter.All

    SimpleReorderableLazyVerticalGridScreen(
        items = items,
        onMove = onMove,
        editing = false,
        showHidden = false,
        onDone = onDone,
        filter = filter
    )
}
