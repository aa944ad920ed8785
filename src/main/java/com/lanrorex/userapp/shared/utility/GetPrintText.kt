/*
 * Builds the plain-text printout of one customer request. The printout has optional metadata, the
 * customer description, the bill split, the summary, and then the non-orderable and orderable item
 * lists. Each translatable field uses the English text for customer-facing output; otherwise it
 * uses the staff translation, with the English appended in parentheses when the two differ. Item
 * names are first joined into one newline-separated block per item type and later split back, so
 * that each line can take its item's operation label, quantity and billed-to party. Headings come
 * from the suspending compose-resources getString, so callers must run inside a coroutine.
 */
package com.lanrorex.userapp.shared.utility

import com.lanrorex.userapp.shared.models.CustomerRequestItemType
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.utility.extensions.humanReadable
import com.lanrorex.userapp.shared.utility.extensions.removeDoubleNewLines
import com.lanrorex.userapp.shared.utility.extensions.trimIndentFull

import org.jetbrains.compose.resources.getString

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.bill_split
import belbevex.composeapp.generated.resources.no_recording_available
import belbevex.composeapp.generated.resources.non_orderable_items
import belbevex.composeapp.generated.resources.orderable_items
import belbevex.composeapp.generated.resources.summary_and_summary_data

/**
 * isCustomerFacingText picks which translation is shown, and showMetadata adds the creation time
 * and the recording notice at the top.
 */
suspend fun buildPrintText(
    isCustomerFacingText: Boolean,
    customerRequest: CustomerRequest,
    showMetadata: Boolean
): String {

    val originalSummary: String = if (isCustomerFacingText) {
        var finalText = customerRequest.summary.translateToEnglish
        if (customerRequest.summary.translateToEnglish != finalText) {
            finalText += " (${customerRequest.summary.translateToEnglish})"
        }

        finalText
    } else {
        // For example, a translateForStaff of "Agua" with a translateToEnglish of "Water" gives
        // "Agua (Water)", while equal values give just "Agua".
        var finalText = customerRequest.summary.translateForStaff
        if (customerRequest.summary.translateToEnglish != customerRequest.summary.translateForStaff) {
            finalText += " (${customerRequest.summary.translateToEnglish})"
        }

        finalText
    }

    // filter keeps the list order, and the index-based pairing of lines to items further down
    // depends on that order.
    val nonOrderableItems = customerRequest.requestItems.items.filter {
        it.type == CustomerRequestItemType.NON_ORDERABLE
    }

    // Null means there are no items of this type, and it causes the whole section to be left out
    // later. The first item starts from an empty string and each later item is preceded by a
    // newline, so the block has no leading or trailing separator.
    var originalNonOrderableItemsText: String? = null
    nonOrderableItems.forEach { customerRequestItem ->
        originalNonOrderableItemsText = if (originalNonOrderableItemsText == null) {
            ""
        } else {
            "${originalNonOrderableItemsText}\n"
        }

        if (isCustomerFacingText) {
            var finalText = customerRequestItem.itemName.translateToEnglish
            if (customerRequestItem.itemName.translateToEnglish != finalText) {
                finalText += " (${customerRequestItem.itemName.translateToEnglish})"
            }

            originalNonOrderableItemsText += finalText
        } else {
            var finalText: String = customerRequestItem.itemName.translateForStaff
            if (customerRequestItem.itemName.translateToEnglish != customerRequestItem.itemName.translateForStaff) {
                finalText += " (${customerRequestItem.itemName.translateToEnglish})"
            }

            originalNonOrderableItemsText += finalText
        }
    }

    val orderableItems = customerRequest.requestItems.items.filter {
        it.type == CustomerRequestItemType.ORDERABLE
    }
    // Follows the same null-then-newline accumulation as the non-orderable block.
    var originalOrderableItemsText: String? = null
    orderableItems.forEach { customerRequestItem ->
        originalOrderableItemsText = if (originalOrderableItemsText == null) {
            ""
        } else {
            "${originalOrderableItemsText}\n"
        }

        if (isCustomerFacingText) {
            var finalText = customerRequestItem.itemName.translateToEnglish
            if (customerRequestItem.itemName.translateToEnglish != finalText) {
                finalText += " (${customerRequestItem.itemName.translateToEnglish})"
            }

            originalOrderableItemsText += finalText
        } else {
            var finalText = customerRequestItem.itemName.translateForStaff
            if (customerRequestItem.itemName.translateToEnglish != customerRequestItem.itemName.translateForStaff) {
                finalText += " (${customerRequestItem.itemName.translateToEnglish})"
            }

            originalOrderableItemsText += finalText
        }
    }

    val translatedSummary = if (isCustomerFacingText) {
        originalSummary
    } else {
        originalSummary
    }

    val translatedNonOrderableItemsText: String? =
        originalNonOrderableItemsText
    val translatedOrderableItemsText: String? =
        originalOrderableItemsText

    // Each line belongs to the item at the same index
    val nonOrderableItemsFinalText = translatedNonOrderableItemsText?.split("\n")?.mapIndexed { index, line ->
        val item = nonOrderableItems[index]
        // The billed-to part is wrapped in parentheses only when it is non-blank; otherwise it is
        // empty and the line ends in a space before trimIndentFull is applied. For example, if
        // getLabel returns ADD, a quantity of 2, the line "Agua (Water)" and a billedTo of "Seat
        // 3" give "[ADD] 2 x Agua (Water) (Seat 3)".
        val billedTo = if (item.billedTo.isNullOrBlank()) "" else "(${item.billedTo})"
        "[${item.operation.getLabel()}] ${item.quantity} x $line $billedTo".trimIndentFull()
    }?.joinToString("\n")
    val orderableItemsFinalText = translatedOrderableItemsText?.split("\n")?.mapIndexed { index, line ->
        val item = orderableItems[index]
        val billedTo = if (item.billedTo.isNullOrBlank()) "" else "(${item.billedTo})"
        "[${item.operation.getLabel()}] ${item.quantity} x $line $billedTo".trimIndentFull()
    }?.joinToString("\n")

    var text: String = ""
    if (showMetadata) {
        // When metadata is requested, the creation time, formatted by humanReadable, is always the
        // first line.
        text += "${customerRequest.createdAt.humanReadable()}\n"

        // The no-recording notice appears only when twilio metadata exists and its recordingSid is
        // null or blank. Missing twilio metadata adds nothing.
        customerRequest.metadata?.twilio?.let {
            if (it.recordingSid.isNullOrBlank()) {
                text += "${getString(Res.string.no_recording_available)}\n"
            }
        }
    }

    customerRequest.customerInfo?.let { customerInfo ->
        text += "${customerInfo.getDescription()}\n"
    }

    // The bill split line is added only when a split exists, and it applies the same translation
    // rule as the summary and the items.
    customerRequest.requestItems.splitBill?.let { splitBill ->
        val splitBillText = if (isCustomerFacingText) {
            var finalText = splitBill.translateToEnglish
            if (splitBill.translateToEnglish != finalText) {
                finalText += " (${splitBill.translateToEnglish})"
            }

            finalText
        } else {
            var finalText = splitBill.translateForStaff
            if (splitBill.translateToEnglish != splitBill.translateForStaff) {
                finalText += " (${splitBill.translateToEnglish})"
            }

            finalText
        }

        text += "${getString(Res.string.bill_split)}: $splitBillText\n"
    }

    text += "${getString(Res.string.summary_and_summary_data)}: $translatedSummary\n"

    nonOrderableItemsFinalText?.let { nonOrderableItemsFinalTextValue ->
        text += "\n${getString(Res.string.non_orderable_items)}\n"
        text += nonOrderableItemsFinalTextValue
    }

    orderableItemsFinalText?.let { orderableItemsFinalTextValue ->
        text += "\n\n${getString(Res.string.orderable_items)}\n"
        text += orderableItemsFinalTextValue
    }

    // The fully assembled text passes through removeDoubleNewLines once, just before it is
    // returned.
    return text.removeDoubleNewLines()
}
