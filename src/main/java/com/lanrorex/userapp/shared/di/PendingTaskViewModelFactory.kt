/*
 * Builds PendingTaskViewModel for Koin from five dependencies resolved in the calling scope, the
 * first being the PendingTaskView.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.shared.services.IMLService
import com.lanrorex.userapp.shared.services.IPollPendingTasksService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.PendingTaskView
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.PendingTaskViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PendingTaskViewModelFactory : Function2<Scope, ParametersHolder, ViewModel>
    {
  /**
   * Resolution runs in constructor order and stops at the first type lacking a definition, as get
   * throws; parameters are not read, so the view must come from the scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = PendingTaskViewModel(
    scope.get<PendingTaskView>(),
    scope.get<IUtilityService>(),
    scope.get<IMultiRobotComsClient>(),
    scope.get<IMLService>(),
    scope.get<IPollPendingTasksService>()
  )
}
