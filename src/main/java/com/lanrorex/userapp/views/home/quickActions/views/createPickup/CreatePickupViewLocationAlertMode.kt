/*
 * Selects what the location alert is picking: the pickup or a delivery.
 */
package com.lanrorex.userapp.views.home.quickActions.views.createPickup

enum class CreatePickupViewLocationAlertMode { PICKUP_LOCATION, DELIVERY_LOCATION }
