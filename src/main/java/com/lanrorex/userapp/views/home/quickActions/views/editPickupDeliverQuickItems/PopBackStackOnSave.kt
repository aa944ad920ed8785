/*
 * Pops the navigation back stack after a save, through the shared tryPopBackStack helper.
 */
package com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems

import androidx.navigation.NavHostController

import com.lanrorex.userapp.shared.compose.views.helpers.tryPopBackStack

internal fun popBackStackOnSave(navController: NavHostController) = navController.tryPopBackStack()
