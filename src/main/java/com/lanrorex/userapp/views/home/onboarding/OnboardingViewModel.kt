package com.lanrorex.userapp.views.home.onboarding

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.models.AppState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Onboarding is shown while no tab is available. data turns true once the app has checked the
 * saved settings, so the page loads until then.
 */
class OnboardingViewModel : ViewModelWithLifecycle() {
    val state = MutableStateFlow(OnboardingState())

    init {
        super.onCreate()

        viewModelScope.launch {
            AppState.checkedShowOnboardingAlertStateOnce.collect { checked ->
                state.value = state.value.copy(data = checked)
            }
        }
    }
}
