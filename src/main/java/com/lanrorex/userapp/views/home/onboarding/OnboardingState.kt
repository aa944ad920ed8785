/*
 * Onboarding screen state; OnboardingView shows content when data is true, otherwise a loading
 * view.
 */
package com.lanrorex.userapp.views.home.onboarding

/**
 * data defaults to false, so the screen starts out loading.
 */
data class OnboardingState(
    val data:Boolean = false
)
