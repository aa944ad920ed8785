/*
 * Back arrow for the top of a screen that calls the given click handler, by default the navigation
 * controller's tryPopBackStack, and shows nothing when the back stack is empty.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.lanrorex.userapp.shared.compose.views.helpers.tryPopBackStack

/**
 * The default handler is remembered per controller, so recompositions reuse one lambda until the
 * controller changes.
 */
@Composable
fun BackButton(
    navController: NavHostController,
    onClick: () -> Unit = remember(navController) { { navController.tryPopBackStack() } },
) {
    // Only shown when there is a screen to go back to
    if (navController.previousBackStackEntry != null) {
        IconButton(onClick = onClick) {
            Text(text = "<")
        }
    }
}
