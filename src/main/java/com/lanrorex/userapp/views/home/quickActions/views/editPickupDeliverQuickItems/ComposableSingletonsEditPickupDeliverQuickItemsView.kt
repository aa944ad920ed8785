package com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.add
import belbevex.composeapp.generated.resources.delete
import belbevex.composeapp.generated.resources.enter_new_item
import belbevex.composeapp.generated.resources.reorder
import belbevex.composeapp.generated.resources.save

/**
 * Receiver is RowScope so this lambda fits a Material button's content slot; being top-level, one
 * instance is reused on every recomposition.
 */
val saveButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.save))
}

val enterNewItemLabel: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.enter_new_item))
}

val addButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.add))
}

/**
 * The description comes from string resources so screen readers announce the drag handle; the tint
 * is fixed black, not taken from the theme.
 */
val reorderIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.DragHandle,
        contentDescription = stringResource(Res.string.reorder),
        tint = Color.Black
    )
}

val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.DeleteForever,
        contentDescription = stringResource(Res.string.delete),
        tint = Color.Red
    )
}
