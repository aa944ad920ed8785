package com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems

import com.lanrorex.userapp.shared.models.AppState

/**
 * Defaults read user settings only at construction; copy() keeps the old itemCount unless one is
 * passed. itemToDelete -1 matches no list index.
 */
data class EditPickupDeliverQuickItemsState(
    // Quick access pickup and deliver items taken from the user settings
    val pickupDeliverQuickItems: List<QuickItemField> = AppState.userSettings.pickupDeliverQuickItems.map { QuickItemField(value = it) },
    val itemCount: Int = pickupDeliverQuickItems.size,
    val showSavingAlert: Boolean = false,
    val errorAlert: String? = null,
    val showDeleteAlert: Boolean = false,
    val itemToDelete: Int = -1,
)
