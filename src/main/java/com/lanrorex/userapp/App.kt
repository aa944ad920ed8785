package com.lanrorex.userapp

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun App() {
    // Material 3 defaults apply to anything composed inside this block.
    MaterialTheme {
    }
}
