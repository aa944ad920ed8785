/*
 * Serializable choice between 12-hour and 24-hour clock display; getLabel suspends while loading
 * the matching localized resource string.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources._12_hour
import belbevex.composeapp.generated.resources._24_hour

@Serializable
enum class TimeFormat {
    TWELVE_HOUR,
    TWENTY_FOUR_HOUR;

    /**
     * The when has no else branch, so a new format fails to compile until it gets a label.
     */
    suspend fun getLabel(): String {
        return when (this) {
            TWELVE_HOUR -> getString(Res.string._12_hour)
            TWENTY_FOUR_HOUR -> getString(Res.string._24_hour)
        }
    }
}
