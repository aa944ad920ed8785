/*
 * Produces a PrinterSettingsViewModel for Koin each time it is invoked, pulling five dependencies
 * out of the given scope and passing them by name. Resolution happens in the order written, so a
 * failing lookup aborts construction before any view model exists.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.services.IBluetoothPrinterService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.appState.AppStateUtilityService
import com.lanrorex.userapp.shared.services.printer.IPrinterBinderService
import com.lanrorex.userapp.views.menu.printerSettings.PrinterSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PrinterSettingsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val utilityService: IUtilityService = scope.get()
        // This one is requested by its concrete class, not an interface, so the scope needs a
        // definition registered or bound under AppStateUtilityService itself.
        val appStateUtilityService: AppStateUtilityService = scope.get()
        val dataStoreRepository: DataStoreRepository = scope.get()
        val bluetoothPrinterService: IBluetoothPrinterService = scope.get()
        val printerBinderService: IPrinterBinderService = scope.get()

        // Named arguments keep each service on its matching parameter, whatever order the
        // constructor declares them in.
        return PrinterSettingsViewModel(
            utilityService = utilityService,
            appStateUtilityService = appStateUtilityService,
            dataStoreRepository = dataStoreRepository,
            bluetoothPrinterService = bluetoothPrinterService,
            printerBinderService = printerBinderService
        )
    }
}
