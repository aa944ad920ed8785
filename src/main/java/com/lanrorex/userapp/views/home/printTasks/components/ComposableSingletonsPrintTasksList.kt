package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.views.home.printTasks.PrintTasksMode
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.delete_all_current_prints

/**
 * Composable lambdas for PrintTasksList, each created once and shared across compositions.
 */
internal object `ComposableSingletons$PrintTasksListKt` {
  internal val `lambda$1831184023`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.delete_all_current_prints), color = red)
  }

  /**
   * Null contentDescription leaves the icon unlabelled for accessibility services. It fills its
   * parent and is tinted red.
   */
  internal val `lambda$88093112`: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Cancel,
      contentDescription = null,
      modifier = Modifier.fillMaxSize(),
      tint = red,
    )
  }

  /**
   * Spacer item that adds itemTopBottomSpacing between list entries.
   */
  internal val `lambda$_104268880`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(itemTopBottomSpacing))
  }

  /**
   * Current-prints sample with stress test enabled and every callback a no-op. totalTasksCount
   * equals the list size, so the count matches the shown rows.
   */
  internal val `lambda$1596417670`: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxSize().background(color = Color.White),
      content = {
      val scope = Utility.getNewCoroutineScope()
      // Mark the printer as connected for this sample list
      scope.launch {
        // The scope is created in the composition body, not remembered, so this emit runs again
        // each time the box recomposes. It sets the shared AppState status, not a local one.
        AppState.printerConnectionStatus.emit(PrinterConnectionStatus.CONNECTED)
      }
      val tasks = fakePrintTasks
      val totalTasksCount = tasks.size
      PrintTasksList(
        totalTasksCount = totalTasksCount,
        printTasks = tasks,
        onPrintTaskExpand = {},
        onPrintTaskCancel = {},
        printTasksMode = PrintTasksMode.CurrentPrintTasks,
        onAcceptPrint = {},
        isStressTestEnabled = true,
        onDeleteAll = {},
        resetExpandedPrintTask = {},
        listState = rememberLazyListState(),
      )
    },
    )
  }

  /**
   * Remote-prints sample. Unlike the current-prints sample, it leaves the printer connection
   * status as it is.
   */
  internal val `lambda$628419992`: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxSize().background(color = Color.White),
      content = {
      val tasks = fakePrintTasks
      val totalTasksCount = tasks.size
      PrintTasksList(
        totalTasksCount = totalTasksCount,
        printTasks = tasks,
        onPrintTaskExpand = {},
        onPrintTaskCancel = {},
        printTasksMode = PrintTasksMode.RemotePrints,
        onAcceptPrint = {},
        isStressTestEnabled = true,
        onDeleteAll = {},
        resetExpandedPrintTask = {},
        listState = rememberLazyListState(),
      )
    },
    )
  }
}
