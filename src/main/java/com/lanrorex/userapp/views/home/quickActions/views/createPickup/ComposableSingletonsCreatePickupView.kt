package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.ui.theme.red
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.add
import belbevex.composeapp.generated.resources.customer_name_optional

/**
 * Each lambda is created once, when this object is first used, so every caller gets the same
 * instance instead of a new one per composition. The add icon fills its parent, so its size comes
 * from the caller's container; the delete icon keeps Icon's default size.
 */
object ComposableSingletonsCreatePickupView {
    // 1861896752
    val addIconLambda: (@Composable () -> Unit) = {
        Icon(
            imageVector = Icons.Filled.AddCircle,
            contentDescription = stringResource(Res.string.add),
            modifier = Modifier.fillMaxSize(),
            tint = darkBlue
        )
    }

    // -1548951092
    val deleteIconLambda: (@Composable () -> Unit) = {
        Icon(
            imageVector = Icons.Default.DeleteForever,
            contentDescription = null,
            tint = red
        )
    }

    // 1400868634
    val customerNameOptionalLambda: (@Composable () -> Unit) = {
        Text(
            text = stringResource(Res.string.customer_name_optional),
        )
    }
}
