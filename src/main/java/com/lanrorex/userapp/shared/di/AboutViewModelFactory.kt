/*
 * Builds a fresh AboutViewModel on each call as a function object matching Koin's definition
 * shape, resolving nothing from the scope.
 */
package com.lanrorex.userapp.shared.di

import androidx.lifecycle.ViewModel
import com.lanrorex.userapp.views.menu.about.AboutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AboutViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return AboutViewModel()
    }
}
