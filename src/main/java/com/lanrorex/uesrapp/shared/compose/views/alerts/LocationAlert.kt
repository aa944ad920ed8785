/*
 * Shows a dialog where the user picks one location from a grid of buttons. LocationAlert composes
 * nothing unless showAlert is true. When it is shown, an empty list produces a centered message.
 * Otherwise GridLayout splits the locations into rows of one to three columns, chosen by screen
 * width, and renders each location as a LocationBtn. Tapping a button calls onDismiss and then
 * onLocationSelected, and highlighting is matched by location name. getFakeLocations supplies
 * sample data for the previews.
 */
package com.lanrorex.uesrapp.shared.compose.views.alerts

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lanrorex.userapp.shared.compose.ui.theme.largeItemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.yellow
import com.lanrorex.userapp.shared.compose.views.helpers.getScreenWidthDp
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.location
import belbevex.composeapp.generated.resources.no_locations_found

/**
 * Builds the list in a fixed order: numTables tables, one entrance, one front desk, then numOther
 * others, so the defaults give 22 items. A count of zero or less makes its 1..n range empty, and
 * that group is skipped.
 */
fun getFakeLocations(numTables: Int = 10, numOther: Int = 10): List<Location> {
    val locations = mutableListOf<Location>()

    // Create fake table locations
    for (i in 1..numTables) {
        // Only the table entries are given a buttons value; the other entries are built without
        // one.
        locations.add(Location(name = "Table $i", type = LocationType.TABLE, buttons = "A1"))
    }

    // Create fake entrance
    locations.add(Location(name = "Entrance", type = LocationType.ENTRANCE))

    // Create fake front desk
    locations.add(Location(name = "FrontDesk", type = LocationType.FRONT))

    // Create fake other locations
    for (i in 1..numOther) {
        locations.add(Location(name = "Other $i", type = LocationType.OTHER))
    }

    return locations
}

@Composable
fun LocationAlert(
    showAlert: Boolean,
    onDismiss: () -> Unit,
    onLocationSelected: (location: Location) -> Unit,
    locations: List<Location>,
    title: String = stringResource(Res.string.location),
    highlightLocations: List<Location> = emptyList(),
) {
    // Visibility is controlled entirely by the caller's flag. The dialog's dismiss request and the
    // OK button only call onDismiss, so the caller must set showAlert to false for the dialog to
    // close.
    if (showAlert) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    Text("OK")
                }
            },
            modifier = Modifier
                .imePadding(),
            title = {
                Text(title, color = Color.Black)
            },
            text = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 200.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(largeItemTopBottomSpacing),
                ) {
                    // The empty check sits inside the scrollable column, so the message still gets
                    // the 200.dp minimum height.
                    if (locations.isEmpty()) {
                        Text(
                            stringResource(Res.string.no_locations_found),
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Gray,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        // onDismiss is passed down so that choosing a location also closes the
                        // dialog.
                        GridLayout(locations, onDismiss, onLocationSelected, highlightLocations)
                    }
                }
            }
        )
    }
}

@Composable
fun GridLayout(
    items: List<Location>,
    onDismiss: () -> Unit,
    onLocationSelected: (location: Location) -> Unit,
    highlightLocations: List<Location>
) {
    val screenWidthDp = getScreenWidthDp()

    // Widths are in dp, and each boundary belongs to the higher band. For example, 390 gives 1
    // column, 400 gives 2, 839 gives 2 and 840 gives 3.
    val columns = when {
        screenWidthDp < 400 -> 1 // Mobile devices
        screenWidthDp < 840 -> 2 // Tablets
        else -> 3 // Large screens or desktops
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Each row holds at most columns items, and the last row may be shorter. For example, 22
        // items in 3 columns give 7 full rows and a final row of 1.
        val chunkedItems = items.chunked(columns)
        chunkedItems.forEach { rowItems ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each click first dismisses the dialog and then reports the item. A button is
                // highlighted when any highlighted location shares its name, so every location
                // with a matching name lights up.
                rowItems.forEach { item ->
                    LocationBtn(
                        modifier = Modifier.weight(1f),
                        location = item,
                        onClick = {
                            onDismiss()
                            onLocationSelected(item)
                        },
                        highlightLocations.any { it.name == item.name }
                    )
                }

                // Fill the remaining space with empty Spacer if fewer items than columns
                repeat(columns - rowItems.size) {
                    // These spacers have the same weight as the buttons, so a short last row keeps
                    // equal cell widths. With 3 columns and 1 item, two spacers keep that button
                    // at one third of the row instead of letting it stretch across the full width.
                    // For full rows the count is 0, and nothing is added.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun LocationBtn(
    modifier: Modifier = Modifier,
    location: Location,
    onClick: () -> Unit,
    highlighted: Boolean
) {
    // A highlighted button gets a 4.dp yellow border, and any other button gets a 2.dp white one.
    val borderStrokeWidth = if (highlighted) 4.dp else 2.dp
    val borderColor = if (highlighted) yellow else Color.White

    val colors = ButtonDefaults.buttonColors(
        contentColor = Color.White
    )

    // The border uses the same 8.dp rounded shape as the button, so the outline follows its
    // corners. Zero content padding gives the centered name the full button width.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .border(borderStrokeWidth, borderColor, RoundedCornerShape(8.dp)),
        shape = RoundedCornerShape(8.dp),
        colors = colors,
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            text = location.name,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
        )
    }
}

@Preview
@Composable
fun LocationAlertPreview() {
    // Previews the grid with the 22 default sample locations and nothing highlighted.
    LocationAlert(
        showAlert = true,
        onDismiss = {},
        onLocationSelected = {},
        locations = getFakeLocations()
    )
}

@Preview
@Composable
fun LocationAlertPreview2() {
    // Previews the empty state, which shows the no-locations message instead of the grid.
    LocationAlert(
        showAlert = true,
        onDismiss = {},
        onLocationSelected = {},
        locations = listOf()
    )
}
