package com.lanrorex.userapp.views.home.onboarding

import kotlinx.serialization.Serializable

/**
 * Serializable singleton with no properties, so it encodes as an empty structure.
 */
@Serializable
object OnboardingView
