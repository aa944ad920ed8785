/*
 * Renders ManualCodeEntryView in an off-screen ImageComposeScene and drives it through semantics.
 * It sets the field's text with SetText, then invokes OnClick on the node whose text equals the
 * submit label from the resources. Every nodes() call renders first, so each lookup sees the state
 * left by the previous action.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.submit_code_button
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** The access code typed in Settings' manual code entry: letters and digits, upper case, at most 30. */
@OptIn(ExperimentalComposeUiApi::class)
class ManualCodeEntryViewTest {
    private val submitted = mutableListOf<String>()
    /**
     * onSubmit appends each submitted code to submitted, in order.
     */
    private val scene = ImageComposeScene(800, 800) {
        ManualCodeEntryView(onCancel = {}, onSubmit = { submitted += it }, onDismiss = {})
    }

    private fun nodes(): List<SemanticsNode> {
        scene.render()
        return scene.semanticsOwners.flatMap { it.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun field() = nodes().first { SemanticsActions.SetText in it.config }

    private fun type(text: String): String {
        // SetText replaces the whole text. The field is looked up again after rendering, so the
        // value read back is the filtered one.
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        return field().config[SemanticsProperties.EditableText].text
    }

    @Test
    fun codeIsFilteredUpperCasedAndCappedThenSubmitted() {
        // "ab-12 c" loses the "-" and the spaces and is upper-cased to AB12C. 40 x's plus "!" drop
        // the "!" and keep only the first 30.
        assertEquals("AB12C", type("ab-12 c"))
        assertEquals("X".repeat(30), type("x".repeat(40) + "!"))

        // The label is read from the resources, so the lookup still matches when the text changes.
        val submit = runBlocking { getString(Res.string.submit_code_button) }
        type("org-7 code")
        nodes().first { node ->
            SemanticsActions.OnClick in node.config &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == submit }
        }.config[SemanticsActions.OnClick].action!!.invoke()

        // "org-7 code" is filtered to ORG7CODE, and it is the only submission.
        assertEquals(listOf("ORG7CODE"), submitted)
        // The field is cleared for the next entry.
        assertEquals("", field().config[SemanticsProperties.EditableText].text)
        // Releases the scene once the test is done with it.
        scene.close()
    }
}
