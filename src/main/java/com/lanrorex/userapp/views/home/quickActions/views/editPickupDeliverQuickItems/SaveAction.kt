/*
 * Packages the save step as a no-argument function, so each call hands onSave and the nav
 * controller to the scope's save extension.
 */
package com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems

import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope

internal class SaveAction(
    private val coroutineScope: CoroutineScope,
    private val onSave: suspend () -> Unit,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.save(onSave, navController)
    }
}
