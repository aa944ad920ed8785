/*
 * The JVM back handler is a no-op that ignores both the navigation controller and the callback.
 */
package com.lanrorex.userapp.shared.compose.views.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun PlatformSpecificBackHandler(navController: NavHostController, onBackPressed: (() -> Unit)?) = Unit
