/*
 * Supplies Koin with a RobotsViewModel factory: each call resolves the multi-robot communications
 * client from the scope and passes it as the single argument, named multiRobotComsService.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.views.home.robots.RobotsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RobotsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val multiRobotComsClient: IMultiRobotComsClient = scope.get()

        return RobotsViewModel(
            multiRobotComsService = multiRobotComsClient
        )
    }
}
