package com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems

import kotlinx.serialization.Serializable

// Serializable route for this screen in compose navigation
@Serializable
object EditPickupDeliverQuickItemsView
