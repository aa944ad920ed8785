/*
 * Gives Koin a factory for OnboardingViewModel, which takes no dependencies.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.views.home.onboarding.OnboardingViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  /**
   * Reads neither scope nor parameters, so no resolution can fail here.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = OnboardingViewModel()
}
