package com.lanrorex.userapp.views.home.robots

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.lanrorex.userapp.shared.compose.views.reusableComponents.RefreshingIcon

internal object ComposableSingletons {

  /**
   * One shared lambda, held by this object, that shows RefreshingIcon inside an AnimatedVisibility
   * scope.
   */
  val `lambda-2110514381`: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
    RefreshingIcon()
  }
}
