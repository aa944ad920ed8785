package com.lanrorex.userapp.views.home.robots.robotTasks.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.views.home.robots.robotTasks.fakeRobotTasks
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.reset_wait_location

/**
 * Each composable lambda is held in a val, so it is created once and every use shares the same
 * instance.
 */
object `ComposableSingletons$RobotTasksReorderableListKt` {

    /**
     * The RowScope receiver means this content can only be placed in a Row-based slot.
     */
    internal val `lambda$1262473622`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(resource = Res.string.reset_wait_location))
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it;
     * fillMaxSize lets the parent decide its size.
     */
    internal val `lambda$2009313822`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Cancel, contentDescription = null, modifier = Modifier.fillMaxSize(), tint = red)
    }

    internal val `lambda$1382422398`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(itemTopBottomSpacing))
    }

    // Preview content with the fake task list
    internal val `lambda$1536666779`: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize()
                .background(color = Color.White)
        ) {
            // itemCount is taken from the same list passed as items, so the two always agree in
            // this preview.
            val items = fakeRobotTasks
            RobotTasksReorderableList(
                items = items,
                itemCount = items.size,
                onReorder = {},
                onDelete = {},
                onViewPosition = {},
                isDraggable = true,
                isDeletable = true,
                lastWaitLocationDuration = "Message",
                enableCompactWaitingLocations = true,
                onShowReachedWaitLocation = {}
            )
        }
    }

    // Preview content with an empty task list
    internal val `lambda$1792241991`: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize()
                .background(color = Color.White)
        ) {
            // Empty case: itemCount is 0 to match the empty list, and dragging is turned off.
            RobotTasksReorderableList(
                items = listOf(),
                itemCount = 0,
                onReorder = {},
                onDelete = {},
                onViewPosition = {},
                isDraggable = false,
                isDeletable = true,
                lastWaitLocationDuration = "Message",
                enableCompactWaitingLocations = true,
                onShowReachedWaitLocation = {}
            )
        }
    }
}
