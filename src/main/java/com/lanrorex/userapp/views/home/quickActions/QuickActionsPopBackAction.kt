/*
 * Wraps popping the navigation back stack as a callable object whose call returns
 * tryPopBackStack's result.
 */
package com.lanrorex.userapp.views.home.quickActions

import androidx.navigation.NavHostController
import com.lanrorex.userapp.shared.compose.views.helpers.tryPopBackStack

class QuickActionsPopBackAction(
    private val navController: NavHostController,
) {

    operator fun invoke() = navController.tryPopBackStack()

}
