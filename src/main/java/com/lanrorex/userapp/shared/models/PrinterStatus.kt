/*
 * Serializable printer states, each mapped to a localized label read from Compose Multiplatform
 * string resources through a suspending lookup.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.cover_open
import belbevex.composeapp.generated.resources.normal
import belbevex.composeapp.generated.resources.paper_empty
import belbevex.composeapp.generated.resources.send_fail
import belbevex.composeapp.generated.resources.unknown

@Serializable
enum class PrinterStatus {
    UNKNOWN,
    NORMAL,
    COVER_OPEN,
    PAPER_EMPTY,
    SEND_FAIL;

    /**
     * Suspends because getString loads the resource for the current locale; the exhaustive when
     * means a newly added state will not compile until it is given a label here.
     */
    suspend fun getLabel(): String {
        return when (this) {
            UNKNOWN -> getString(Res.string.unknown)
            NORMAL -> getString(Res.string.normal)
            COVER_OPEN -> getString(Res.string.cover_open)
            PAPER_EMPTY -> getString(Res.string.paper_empty)
            SEND_FAIL -> getString(Res.string.send_fail)
        }
    }
}
