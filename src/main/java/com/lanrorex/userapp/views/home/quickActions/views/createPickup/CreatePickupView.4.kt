package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.views.reusableComponents.SelectValueButton
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ManualInputContent
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.robot.Delivery
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.tray_prefix

// Card for one delivery: its location button, staff translation and customer name fields,
// delete button and tray label.
@Composable
fun DeliveryComposable(
    navController: NavHostController,
    deliveryIndex: Int,
    delivery: Delivery,
    showLocationAlert: (Int) -> Unit,
    onDeliveryChanged: (Int, Delivery) -> Unit,
    onDelete: (Int) -> Unit
) {
    // The outer Box lets the tray label overlap the card: the card starts 20dp down, so the 45dp
    // label straddles its top border.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        val borderColor = Color.DarkGray
        Box(modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()
            .border(width = 1.dp,
                color = borderColor,
                shape =
                    RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The 20dp top padding on top of the 8dp inset puts content 28dp below the card
            // border, clearing the 25dp of the 45dp tray label that hangs inside the card.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .padding(top = 20.dp),
                verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                horizontalAlignment = Alignment.Start) {

                SelectValueButton(
                    selectValue = {
                        showLocationAlert(deliveryIndex)
                    },
                    value = delivery.deliveryLocation.name,
                    hint = "Select delivery location",
                    clear = {
                        onDeliveryChanged(deliveryIndex, delivery.copy(deliveryLocation = Location("", LocationType.OTHER)))
                    }
                )

                // Quick items come from the shared user settings, so every delivery card offers
                // the same list.
                ManualInputContent(
                    navController = navController,
                    value = delivery.items.translateForStaff,
                    valueChanged = { newText ->
                       onStaffTranslationChanged(onDeliveryChanged, deliveryIndex, delivery, newText)
                    },
                    items = AppState.userSettings.pickupDeliverQuickItems,
                    isEmbedded = true
                )

                // Customer name field, limited to its first 100 characters
                val customerName = delivery.customerName?.take(100) ?: ""
                // The field shows the truncated text, so a null name appears as an empty field and
                // the counter never reads above 100/100.
                OutlinedTextField(
                    value = customerName,
                    modifier = Modifier.fillMaxWidth(),
                    onValueChange = { newValue ->
                        onCustomerNameChanged(onDeliveryChanged, deliveryIndex, delivery, newValue)
                    },
                    label = { Text("Customer name") },
                    supportingText = { customerNameSupportingText(customerName) },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        autoCorrect = true,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    textStyle = MaterialTheme.typography.titleLarge
                )
            }
            // Trash icon to delete this delivery
            IconButton(
                onClick = {onDelete(deliveryIndex)},
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                // The delete button sits at the card's top end, drawn over the column, and reports
                // only the index.
                Icon(
                    Icons.Default.Delete,
                    contentDescription = "Delete",
                )
            }

        }
        // Tray identifier on top of circle
        Box(modifier = Modifier
            .align(Alignment.TopStart)
            .offset(x = (-5).dp)
            .height(45.dp)
            .background(color = darkBlue, shape = CircleShape)
            .padding(horizontal = 15.dp),
            contentAlignment = Alignment.Center) {
            // The tray index follows the localized prefix and a space, e.g. prefix plus " 3".
            Text(text = stringResource(Res.string.tray_prefix) + " "+delivery.trayIndex,
                color = Color.White,
                style = MaterialTheme.typography.titleMedium)
        }
    }
}

@Composable
private fun customerNameSupportingText(customerName: String) {
    // Counts the characters actually shown, e.g. "Ana" gives "3/100".
    Text("${customerName.length}/100")
}

private fun onStaffTranslationChanged(
    onDeliveryChanged: (Int, Delivery) -> Unit,
    deliveryIndex: Int,
    delivery: Delivery,
    newText: String
) {

    // Nested copy changes only translateForStaff and keeps the other item fields; the delivery
    // passed in is never mutated, and the parent receives a whole new Delivery for this index.
    onDeliveryChanged(
        deliveryIndex,
        delivery.copy(
            items = delivery.items.copy(
                translateForStaff = newText
            )
        )
    )

}

private fun onCustomerNameChanged(
    onDeliveryChanged: (Int, Delivery) -> Unit,
    deliveryIndex: Int,
    delivery: Delivery,
    newValue: String
) {


    // Passes the value exactly as typed to the parent.
    onDeliveryChanged(
        deliveryIndex,
        delivery.copy(customerName = newValue)
    )

}
