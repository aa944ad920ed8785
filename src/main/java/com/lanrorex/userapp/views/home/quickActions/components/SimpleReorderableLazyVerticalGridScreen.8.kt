package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanrorex.userapp.views.home.quickActions.QuickActionItem
import org.jetbrains.compose.resources.painterResource

// Content of a quick action button: lays out an optional icon or drawable
// beside the item title.

@Composable
private fun RowScope.QuickActionButtonContent(
    item: QuickActionItem,
    textColor: Color
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image vector wins when both are set; the drawable resource is used only when icon is
        // null, and with neither nothing is drawn.
        item.icon?.let { icon ->
            Icon(
                imageVector = icon,
                contentDescription = item.title,
                modifier = Modifier.size(35.dp),
                tint = textColor
            )
        } ?: item.vectorResourceId?.let { resourceId ->
            Icon(
                painter = painterResource(resourceId),
                contentDescription = item.title,
                modifier = Modifier.size(35.dp),
                tint = textColor
            )
        }

        // Added even when no icon is drawn, so a title without an icon still starts 16dp further
        // in.
        Spacer(modifier = Modifier.width(16.dp))

        Column {
            // The same title also serves as the icon's content description.
            Text(
                text = item.title,
                color = textColor,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
