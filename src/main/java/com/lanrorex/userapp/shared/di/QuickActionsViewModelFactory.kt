/*
 * Builds QuickActionsViewModel for Koin from the QuickActionsView and four services, all resolved
 * from the calling scope rather than from passed parameters.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.shared.services.IPollPendingTasksService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.printer.IPrinterService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.views.home.quickActions.QuickActionsView
import com.lanrorex.userapp.views.home.quickActions.QuickActionsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class QuickActionsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  /**
   * Types are fetched in constructor order, view first and IPrinterService last; the first one
   * with no definition in the scope makes get throw.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
      QuickActionsViewModel(
    scope.get<QuickActionsView>(),
    scope.get<IUtilityService>(),
    scope.get<IMultiRobotComsClient>(),
    scope.get<IPollPendingTasksService>(),
    scope.get<IPrinterService>()
  )
}
