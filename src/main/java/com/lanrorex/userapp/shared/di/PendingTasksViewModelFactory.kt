/*
 * Gives Koin a PendingTasksViewModel built from the IMultiRobotComsClient and
 * IPollPendingTasksService found in the calling scope.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.shared.services.IPollPendingTasksService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.views.home.pendingTasks.PendingTasksViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PendingTasksViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  /**
   * The parameters holder is ignored; a missing definition for either type makes get throw.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
      PendingTasksViewModel(scope.get<IMultiRobotComsClient>(), scope.get<IPollPendingTasksService>())
}
