package com.lanrorex.userapp

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun App() {
    // Material 3 defaults apply to anything composed inside the app root. The root is a lambda of
    // AppComposables, so no composable lambda literal is written in this file.
    MaterialTheme(content = AppComposables.appRoot)
}
