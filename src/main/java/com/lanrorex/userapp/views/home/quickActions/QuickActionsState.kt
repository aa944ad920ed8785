/*
 * Holds the whole screen state for the quick actions view as one immutable value. Alerts are held
 * either as Boolean flags or as nullable message strings. Since every property is a val, any
 * change needs a new instance, which the generated copy can build while keeping the other fields.
 */
package com.lanrorex.userapp.views.home.quickActions

import com.lanrorex.userapp.reeman.request.model.Route
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.robot.CustomerInfo

/**
 * With no arguments every flag is false, every list is empty, every nullable field is null, both
 * title strings are empty and the filter is QuickActionFilter.All. Such a default instance
 * therefore has no pending task, no locations or routes, and no alert raised.
 */
data class QuickActionsState(
    val pendingTask: PendingTask? = null,
    val locations: List<Location> = emptyList(),
    val routes: List<Route> = emptyList(),
    val showCustomerInfoAlert: Boolean = false,
    val showLocationAlert: Boolean = false,
    val showSelectRouteAlert: Boolean = false,
    val showSavingAlert: Boolean = false,
    val successAlertMsg: String? = null,
    val errorAlert: String? = null,
    val showKeyboardInputAlert: Boolean = false,
    val manualInputAlertTitle: String = "",
    val isManualInputRequired: Boolean = false,
    val showRouteExtrasAlert: Boolean = false,
    val canGoToEntrance: Boolean = false,
    val locationAlertTitle: String = "",
    val quickActionItems: List<QuickActionItem> = emptyList(),
    val editing: Boolean = false,
    val showHidden: Boolean = false,
    val initialCustomerInfo: CustomerInfo? = null,
    val initialManualInputAlertText: String? = null,
    val goToPendingTasksView: Boolean = false,
    val shouldGoBack: Boolean = false,
    val taskActionIntent: ActionIntent? = null,
    val showStandbyTimeAlert: Boolean = false,
    val confirmItemName: String? = null,
    val showConfirmSendRequestAlert: Boolean = false,
    val initialSelectedFilter: QuickActionFilter = QuickActionFilter.All,
    val highlightLocations: List<Location> = emptyList(),
)
