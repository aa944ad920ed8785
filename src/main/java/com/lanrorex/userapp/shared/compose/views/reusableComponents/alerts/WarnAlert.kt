/*
 * Shows a yes/no warning dialog whose title row pairs an orange warning icon with a title that
 * defaults to the exit string. The caller owns visibility: showAlert decides whether anything is
 * composed, and onDismiss is expected to turn it off, since the No button, an outside tap and the
 * Yes button all call it. By default, confirming tries to pop the navigation back stack. A preview
 * renders the dialog open with a no-op dismiss.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.lanrorex.userapp.shared.compose.ui.theme.largeItemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.orange
import com.lanrorex.userapp.shared.compose.views.helpers.tryPopBackStack
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.exit

@Preview
@Composable
fun WarnAlertPreview() {
    val navController = rememberNavController()
    // Remembered so the preview passes the same lambda instance on every recomposition.
    val onDismiss = remember { {} }
    WarnAlert(
        navController = navController,
        showAlert = true,
        onDismiss = onDismiss,
        message = "Are you sure?",
    )
}

/**
 * The default onConfirm is remembered per navController, so its lambda is rebuilt only when the
 * controller changes.
 */
@Composable
fun WarnAlert(
    navController: NavHostController,
    showAlert: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = remember(navController) { { navController.tryPopBackStack() } },
    title: String = stringResource(Res.string.exit),
    message: String,
) {
    // When false, no dialog is composed at all; there is no hidden state to reset.
    if (showAlert) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = remember(onDismiss, onConfirm) {
                        {
                            // The dismiss callback runs first, so the caller can clear its
                            // visibility flag before onConfirm acts, such as popping the back
                            // stack.
                            onDismiss()
                            onConfirm()
                        }
                    },
                ) { Text(text = "Yes") }
            },
            modifier = Modifier.imePadding(),
            dismissButton = {
                TextButton(
                    onClick = remember(onDismiss) {
                        {
                            onDismiss()
                        }
                    },
                ) { Text(text = "No") }
            },
            title = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(largeItemStartEndSpacing),
                ) {
                    // A null contentDescription keeps screen readers on the title text rather than
                    // the icon.
                    Icon(
                        imageVector = Icons.Default.Warning,
                        contentDescription = null,
                        tint = orange,
                    )

                    Text(
                        text = title,
                        color = Color.Black,
                    )
                }
            },
            text = {
                Text(text = message, color = Color.Black)
            },
        )
    }
}
