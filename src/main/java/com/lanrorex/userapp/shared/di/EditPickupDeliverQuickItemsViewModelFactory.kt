/*
 * Creates EditPickupDeliverQuickItemsViewModel for Koin, passing only the IUtilityService resolved
 * from the calling scope.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems.EditPickupDeliverQuickItemsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EditPickupDeliverQuickItemsViewModelFactory : Function2<Scope, ParametersHolder,
    ViewModel> {
  /**
   * Ignores the parameters holder; construction fails if IUtilityService has no definition in the
   * scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
      EditPickupDeliverQuickItemsViewModel(
    scope.get<IUtilityService>())
}
