/*
 * Builds AppViewModel for Koin by resolving its ten constructor dependencies from the calling
 * scope. Implementing Function2<Scope, ParametersHolder, ViewModel> matches the JVM shape of a
 * Koin definition lambda, so an instance can be registered as a definition.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.AppViewModel
import com.lanrorex.userapp.shared.connectivity.IConnectivityMonitor
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.grpc.auth.IAuthGrpcService
import com.lanrorex.userapp.shared.services.grpc.contact.IContactGrpcService
import com.lanrorex.userapp.shared.services.grpc.print.IPrintGrpcService
import com.lanrorex.userapp.shared.services.printer.IPrinterService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  /**
   * Arguments resolve left to right in constructor order; if a type has no definition in the
   * scope, get throws and no view model is built. The parameters holder is not read.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = AppViewModel(
    scope.get<IUtilityService>(),
    scope.get<IMultiRobotComsClient>(),
    scope.get<IConnectivityMonitor>(),
    scope.get<IMdnsService>(),
    scope.get<IOldPrintTaskRepository>(),
    scope.get<IContactGrpcService>(),
    scope.get<IAuthGrpcService>(),
    scope.get<IPrintGrpcService>(),
    scope.get<DataStoreRepository>(),
    scope.get<IPrinterService>()
  )
}
