/*
 * Supplies Koin with a CreatePickupViewModel built from dependencies resolved in the calling
 * scope, including the CreatePickupView itself.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.shared.services.IPollPendingTasksService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.views.home.quickActions.views.createPickup.CreatePickupView
import com.lanrorex.userapp.views.home.quickActions.views.createPickup.CreatePickupViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreatePickupViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  /**
   * CreatePickupView must be resolvable from this scope rather than passed as a parameter, since
   * the parameters holder is ignored; any missing definition makes get throw.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
      CreatePickupViewModel(
    scope.get<CreatePickupView>(),
    scope.get<IUtilityService>(),
    scope.get<IMultiRobotComsClient>(),
    scope.get<IMultiRobotComsClient>(),
    scope.get<IPollPendingTasksService>()
  )
}
