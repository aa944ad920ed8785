package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.close
import belbevex.composeapp.generated.resources.print_preview

/**
 * Composable lambdas for PrintPreviewAlert, each created once and shared by every composition that
 * uses it.
 */
internal object `ComposableSingletons$PrintPreviewAlertKt` {
  /**
   * Close label for a row-scoped slot, such as button content, set in titleLarge.
   */
  internal val `lambda$_1209420224`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.close),
      style = MaterialTheme.typography.titleLarge,
    )
  }

  internal val `lambda$_935946809`: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.print_preview))
  }

  /**
   * Public preview. Every sample reuses the first fake task's request.
   */
  internal val `lambda$_647743773`: @Composable () -> Unit = {
    PrintPreviewAlert(
      selectedTask = 1,
      selectedTaskTitle = "Preview title",
      selectedTaskRequest = fakePrintTasks.first().customerRequest,
      privatePrint = false,
      canUpdate = true,
      onDismiss = {},
    )
  }

  /**
   * Same as the previous sample except privatePrint is true.
   */
  internal val `lambda$1817166907`: @Composable () -> Unit = {
    PrintPreviewAlert(
      selectedTask = 1,
      selectedTaskTitle = "Preview title",
      selectedTaskRequest = fakePrintTasks.first().customerRequest,
      privatePrint = true,
      canUpdate = true,
      onDismiss = {},
    )
  }

  /**
   * Sample with audioUrl set. The next sample uses the same URL and differs only in task id and
   * title.
   */
  internal val `lambda$_1544370821`: @Composable () -> Unit = {
    PrintPreviewAlert(
      selectedTask = 123,
      selectedTaskTitle = "Task with Audio",
      selectedTaskRequest = fakePrintTasks.first().customerRequest,
      privatePrint = false,
      canUpdate = true,
      onDismiss = {},
      audioUrl = "https://example.com/audio.mp3",
    )
  }

  internal val `lambda$_979136365`: @Composable () -> Unit = {
    PrintPreviewAlert(
      selectedTask = 456,
      selectedTaskTitle = "Playing Audio Task",
      selectedTaskRequest = fakePrintTasks.first().customerRequest,
      privatePrint = false,
      canUpdate = true,
      onDismiss = {},
      audioUrl = "https://example.com/audio.mp3",
    )
  }
}
