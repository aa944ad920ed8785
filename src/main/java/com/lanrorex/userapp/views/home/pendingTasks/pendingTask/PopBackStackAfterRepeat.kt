/*
 * Pops the back stack after a repeat action through the shared tryPopBackStack helper and returns
 * that helper's Boolean unchanged.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import androidx.navigation.NavHostController

import com.lanrorex.userapp.shared.compose.views.helpers.tryPopBackStack

internal suspend fun popBackStackAfterRepeat(navController: NavHostController): Boolean =
    navController.tryPopBackStack()
