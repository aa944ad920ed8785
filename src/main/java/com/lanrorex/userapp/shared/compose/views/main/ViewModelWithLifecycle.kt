/*
 * A base view model whose lifecycle callbacks each log the class name through Napier, and whose
 * onCleared is routed into onDestroy.
 */
package com.lanrorex.userapp.shared.compose.views.main

import androidx.lifecycle.ViewModel
import io.github.aakira.napier.Napier

abstract class ViewModelWithLifecycle : ViewModel(), IViewModelWithLifecycle {
    /**
     * Computed once; simpleName is null for anonymous classes, so the logs would then show "null".
     */
    private val className = this::class.simpleName
    /**
     * Subclasses that override onDestroy should call super to keep the log line.
     */
    override fun onCleared() {
        onDestroy()
    }

    override fun onCreate() {
        Napier.i("$className: onCreate")
    }

    override fun onResume() {
        Napier.i("$className: onResume")
    }

    override fun onPause() {
        Napier.i("$className: onPause")
    }

    override fun onDestroy() {
        Napier.i("$className: onDestroy")
    }
}
