/*
 * Checks Utility.getPrintText against a fixed request that has one orderable item and one
 * non-orderable item. The expected text is built from the same string resources and operation
 * labels that the code uses, so the test does not depend on the locale's wording.
 */
package com.lanrorex.userapp.shared.utility

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.non_orderable_items
import belbevex.composeapp.generated.resources.orderable_items
import belbevex.composeapp.generated.resources.summary_and_summary_data
import com.lanrorex.userapp.shared.models.CustomerRequestItem
import com.lanrorex.userapp.shared.models.CustomerRequestItemOperation
import com.lanrorex.userapp.shared.models.CustomerRequestItemType
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.openai.RequestItems
import com.lanrorex.userapp.shared.models.openai.Translation
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * The text getPrintText builds for a print task: summary, then non-orderable, then orderable items.
 */
class PrintTextTest {

    /**
     * Each Translation holds the customer, staff and English texts, in that order. The orderable
     * item has quantity 2 and is billed to Table 4, and the question has quantity 1.
     */
    private val printTask = PrintTask(
        requestNumber = 7,
        customerRequest = CustomerRequest(
            requestItems = RequestItems(
                items = listOf(
                    CustomerRequestItem(
                        CustomerRequestItemOperation.ADD, CustomerRequestItemType.ORDERABLE,
                        Translation("Café", "Café", "Coffee"), 2, billedTo = "Table 4"
                    ),
                    CustomerRequestItem(
                        CustomerRequestItemOperation.QUESTION, CustomerRequestItemType.NON_ORDERABLE,
                        Translation("¿Baño?", "¿Baño?", "Toilet?"), 1
                    ),
                )
            ),
            summary = Translation("Dos cafés", "Dos cafés", "Two coffees")
        )
    )

    @Test
    fun staffTextCarriesTheEnglishAfterEachTranslation() = runBlocking<Unit> {
        // showMetadata = false, so the text starts with the summary line.
        val text = Utility.getPrintText(printTask.customerRequest, showMetadata = false, isCustomerFacingText = false)

        // The non-orderable section prints before the orderable one, even though the item list has
        // it second. Each section header is preceded by a blank line, and the text ends without a
        // newline. Staff text puts the English in parentheses after each staff translation, for
        // example "2 x Café (Coffee) (Table 4)".
        val expected = "${getString(Res.string.summary_and_summary_data)}: Dos cafés (Two coffees)\n" +
            "\n${getString(Res.string.non_orderable_items)}\n" +
            "[${CustomerRequestItemOperation.QUESTION.getLabel()}] 1 x ¿Baño? (Toilet?)\n" +
            "\n${getString(Res.string.orderable_items)}\n" +
            "[${CustomerRequestItemOperation.ADD.getLabel()}] 2 x Café (Coffee) (Table 4)"
        assertEquals(expected, text)
    }

    @Test
    fun customerFacingTextIsTheEnglish() = runBlocking<Unit> {
        val text = Utility.getPrintText(printTask.customerRequest, showMetadata = false, isCustomerFacingText = true)

        // Only the summary line is checked. In customer-facing text, it is the English alone.
        assertEquals("${getString(Res.string.summary_and_summary_data)}: Two coffees", text.lines().first())
    }
}
