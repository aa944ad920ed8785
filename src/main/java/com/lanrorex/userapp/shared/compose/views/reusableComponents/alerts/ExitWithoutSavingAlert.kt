/*
 * Shows a confirmation dialog for leaving a screen with unsaved changes by filling
 * TripleButtonAlert with fixed exit texts, a red warning icon and red accent colour. Callers
 * supply visibility, dismiss and save handlers. The exit handler defaults to calling
 * tryPopBackStack on the given navController. A preview renders the dialog already open with no-op
 * handlers.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.shared.compose.views.helpers.tryPopBackStack
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.are_you_sure_you_want_to_leave_without_saving
import belbevex.composeapp.generated.resources.exit
import belbevex.composeapp.generated.resources.exit_without_saving
import belbevex.composeapp.generated.resources.save

@Composable
fun ExitWithoutSavingAlert(
    navController: NavHostController,
    showAlert: Boolean,
    onDismiss: () -> Unit,
    onExitWithoutSaving: () -> Unit = remember(navController) { { navController.tryPopBackStack() } },
    onSave: () -> Unit
) {
    // All arguments are positional, so their order must match TripleButtonAlert's parameter list
    // exactly.
    TripleButtonAlert(
        showAlert,
        stringResource(Res.string.exit),
        stringResource(Res.string.are_you_sure_you_want_to_leave_without_saving),
        {
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                tint = red
            )
        },
        onDismiss,
        {},
        onExitWithoutSaving,
        onSave,
        stringResource(Res.string.exit_without_saving),
        stringResource(Res.string.save),
        red
    )
}

/**
 * Passes an empty onExitWithoutSaving so the preview never calls into the navigation controller.
 */
@Preview
@Composable
fun ExitWithoutSavingAlertPreview() {
    ExitWithoutSavingAlert(
        navController = rememberNavController(),
        showAlert = true,
        onDismiss = {},
        onExitWithoutSaving = {},
        onSave = {}
    )
}
