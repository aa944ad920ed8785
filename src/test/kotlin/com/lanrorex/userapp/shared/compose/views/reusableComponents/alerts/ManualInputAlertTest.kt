/*
 * Renders ManualInputAlert with the quick-insert items Eggs and Milk in an off-screen scene. It
 * types through SetText and presses buttons by their exact text. showAlert is Compose state, so
 * Cancel's onDismiss hides the alert and setting it true shows it again. This lets the test check
 * what the reopened field and its submit button hold.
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
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.compose.rememberNavController
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.submit
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The text alert of Quick actions, with quick-insert items as for a delivery's items. */
@OptIn(ExperimentalComposeUiApi::class)
class ManualInputAlertTest {
    private var showAlert by mutableStateOf(true)

    private val scene = ImageComposeScene(800, 800) {
        ManualInputAlert(
            navController = rememberNavController(),
            showAlert = showAlert,
            onDismiss = { showAlert = false },
            onTextSubmitted = {},
            quickInsertItems = listOf("Eggs", "Milk"),
            onTextChanged = {},
        )
    }

    private fun nodes(): List<SemanticsNode> {
        scene.render()
        return scene.semanticsOwners.flatMap { it.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun field() = nodes().first { SemanticsActions.SetText in it.config }

    /**
     * Matches the first clickable node whose text equals label exactly.
     */
    private fun button(label: String) = nodes().first { node ->
        SemanticsActions.OnClick in node.config &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
    }

    @Test
    fun quickInsertCountsUpTheLastItemAndACancelledTextIsNotKept() {
        // Eggs appears twice in the text, as "2 Eggs" both times, and the second one is last.
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("2 Eggs, Milk, 2 Eggs"))
        button("Eggs").config[SemanticsActions.OnClick].action!!.invoke()
        // Pressing Eggs counts only the last "2 Eggs" up to "3 Eggs". The first "2 Eggs" and Milk
        // stay as they were.
        assertEquals("2 Eggs, Milk, 3 Eggs", field().config[SemanticsProperties.EditableText].text)

        button("Cancel").config[SemanticsActions.OnClick].action!!.invoke()
        // Renders the hidden state before showAlert turns true again. Without this, hiding and
        // showing would fall into one render.
        nodes()
        showAlert = true
        nodes()
        val submit = runBlocking { getString(Res.string.submit) }
        // The reopened field is empty and submit is disabled, so the text typed before Cancel was
        // not kept.
        assertEquals("", field().config[SemanticsProperties.EditableText].text)
        assertTrue(SemanticsProperties.Disabled in button(submit).config)
        scene.close()
    }
}
