/*
 * Supplies Koin with a RobotTasksViewModel whose only dependency, IMultiRobotComsClient, comes
 * from the calling scope.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.views.home.robots.robotTasks.RobotTasksViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RobotTasksViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  /**
   * Parameters are unused; if the scope cannot resolve IMultiRobotComsClient, get throws.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
      RobotTasksViewModel(
    scope.get<IMultiRobotComsClient>())
}
