/*
 * An immutable data class of four boolean UI flags, each false by default.
 */
package com.lanrorex.userapp

data class AppViewModelState(
    val showRobotTabs: Boolean = false,
    val showPrintsTab: Boolean = false,
    val showingOnboarding: Boolean = false,
    val checkedShowOnboardingAlertStateOnce: Boolean = false
)
