/*
 * Lifecycle callbacks that ViewModelWithLifecycle implements with logging defaults.
 */
package com.lanrorex.userapp.shared.compose.views.main

internal interface IViewModelWithLifecycle {
    fun onCreate()
    fun onResume()
    fun onPause()
    fun onDestroy()
}
