/*
 * Renders DeleteConfirmationAlert in an off-screen scene whose showAlert is Compose state. When
 * onDismiss sets it to false, the dialog is gone on the next render. Counters record how often
 * each callback ran. texts() collects every rendered text, so the item name shows whether the
 * dialog is still displayed.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The delete alert of the home screens: Delete runs the deletion and closes, Cancel only closes. */
@OptIn(ExperimentalComposeUiApi::class)
class DeleteConfirmationAlertTest {
    private var deleted = 0
    private var dismissed = 0
    /**
     * Because this is Compose state, the scene recomposes when onDismiss hides the alert.
     */
    private var showAlert by mutableStateOf(true)

    private val scene = ImageComposeScene(800, 600) {
        DeleteConfirmationAlert(
            showAlert = showAlert,
            onDelete = { deleted++ },
            onDismiss = { dismissed++; showAlert = false },
            itemName = "Order 12",
        )
    }

    private fun nodes(): List<SemanticsNode> {
        scene.render()
        return scene.semanticsOwners.flatMap { it.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /**
     * Invokes the click action of the first clickable node whose merged text equals label exactly.
     * first throws NoSuchElementException if no node matches.
     */
    private fun click(label: String) {
        nodes().first { node ->
            SemanticsActions.OnClick in node.config &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun confirmingDeletesAndCloses() {
        assertTrue(texts().any { "Order 12" in it })
        click("Delete")
        // Delete runs each callback exactly once.
        assertEquals(1, deleted)
        assertEquals(1, dismissed)
        // After onDismiss sets showAlert to false, the item name is no longer rendered.
        assertTrue(texts().none { "Order 12" in it })
        scene.close()
    }

    @Test
    fun cancellingOnlyCloses() {
        click("Cancel")
        // Cancel runs onDismiss alone, so deleted stays 0.
        assertEquals(0, deleted)
        assertEquals(1, dismissed)
        assertTrue(texts().none { "Order 12" in it })
        scene.close()
    }
}
