/*
 * Builds a SettingsViewModel on every invocation from seven dependencies resolved out of the
 * supplied Koin scope. Like the other factories, it is a plain function object of type (Scope,
 * ParametersHolder) -> ViewModel, so it can stand in for a Koin definition lambda.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.grpc.auth.IAuthGrpcService
import com.lanrorex.userapp.shared.services.grpc.contact.IContactGrpcService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.views.menu.settings.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Lookups run top to bottom by declared type; a missing binding throws at that point and
        // nothing below it is resolved.
        val multiRobotComsClient: IMultiRobotComsClient = scope.get()
        val utilityService: IUtilityService = scope.get()
        val mdnsService: IMdnsService = scope.get()
        val authGrpcService: IAuthGrpcService = scope.get()
        val contactGrpcService: IContactGrpcService = scope.get()
        val dataStoreRepository: DataStoreRepository = scope.get()
        val oldPrintTaskRepository: IOldPrintTaskRepository = scope.get()

        // authGrpcService goes in under the constructor name authService; named arguments keep all
        // seven dependencies matched regardless of the order they were resolved in.
        return SettingsViewModel(
            multiRobotComsClient = multiRobotComsClient,
            utilityService = utilityService,
            mdnsService = mdnsService,
            authService = authGrpcService,
            contactGrpcService = contactGrpcService,
            dataStoreRepository = dataStoreRepository,
            oldPrintTaskRepository = oldPrintTaskRepository
        )
    }
}
