/*
 * Defines the fixed set of categories that quick actions can be filtered by, and pairs each
 * category with a theme color and a localized label. The color is a plain constructor value and
 * can be read anywhere. The label comes from Compose resources through a suspending lookup, so it
 * must be fetched from a coroutine.
 */
package com.lanrorex.userapp.views.home.quickActions

import androidx.compose.ui.graphics.Color

import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.shared.compose.ui.theme.lightBrown
import com.lanrorex.userapp.shared.compose.ui.theme.orange
import com.lanrorex.userapp.shared.compose.ui.theme.swampGreen
import com.lanrorex.userapp.shared.compose.ui.theme.purple
import com.lanrorex.userapp.shared.compose.ui.theme.darkBrown

import org.jetbrains.compose.resources.getString

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.all
import belbevex.composeapp.generated.resources.cleaning
import belbevex.composeapp.generated.resources.table
import belbevex.composeapp.generated.resources.route
import belbevex.composeapp.generated.resources.entrance
import belbevex.composeapp.generated.resources.delivery
import belbevex.composeapp.generated.resources.kiosk

enum class QuickActionFilter(val color: Color){
    /**
     * All has its own color, but QuickActionItem skips it when it picks a background, so an item
     * tagged only with All falls back to sky blue.
     */
    All(darkBlue),
    Table(red),
    Entrance(lightBrown),
    Delivery(orange),
    Cleaning(swampGreen),
    Route(purple),
    Kiosk(darkBrown);

    /**
     * The when covers every entry with no else branch, so adding an entry without a matching label
     * here fails to compile. Each branch looks up that entry's string resource.
     */
    suspend fun getLabel(): String{
        return when(this){
            All -> getString(Res.string.all)
            Table ->  getString(Res.string.table)
            Entrance ->  getString(Res.string.entrance)
            Delivery ->  getString(Res.string.delivery)
            Cleaning ->  getString(Res.string.cleaning)
            Route ->  getString(Res.string.route)
            Kiosk ->  getString(Res.string.kiosk)

        }
    }
}
