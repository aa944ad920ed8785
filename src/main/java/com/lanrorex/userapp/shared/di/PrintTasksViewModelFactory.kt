/*
 * Creates a new PrintTasksViewModel on every invocation by resolving six services from the
 * supplied Koin scope and handing them to its constructor. The class implements the (Scope,
 * ParametersHolder) -> ViewModel function type, so an instance can serve wherever Koin expects a
 * definition lambda of that shape.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.grpc.print.IPrintGrpcService
import com.lanrorex.userapp.shared.services.printer.IPrinterService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.views.home.printTasks.PrintTasksViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PrintTasksViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Each get resolves by the declared type, so these explicit annotations choose the
        // bindings; if any definition is missing, Koin throws here before the view model is built.
        val utilityService: IUtilityService = scope.get()
        val oldPrintTaskRepository: IOldPrintTaskRepository = scope.get()
        val printGrpcService: IPrintGrpcService = scope.get()
        val multiRobotComsClient: IMultiRobotComsClient = scope.get()
        val printerService: IPrinterService = scope.get()
        val dataStoreRepository: DataStoreRepository = scope.get()

        // Named arguments tie each service to its parameter; the client is passed under the
        // constructor name multiRobotComsService.
        return PrintTasksViewModel(
            utilityService = utilityService,
            oldPrintTaskRepository = oldPrintTaskRepository,
            printGrpcService = printGrpcService,
            multiRobotComsService = multiRobotComsClient,
            printerService = printerService,
            dataStoreRepository = dataStoreRepository
        )
    }
}
