/*
 * Renders a labeled picker for a TimeToWait value: a button shows the current value's label, and
 * tapping it opens a dropdown of the given entries. The selection is not stored here; choosing an
 * item passes it to onTimeToWaitSelected and closes the menu, so the caller must pass the new
 * value back as timeToWait for the button to change. Only the menu's open flag is local state.
 * Labels come from getLabel() inside LaunchedEffect coroutines, so each text is empty on first
 * composition and fills in once its effect runs.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.models.TimeToWait
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun TimeoutForm(
    title: String,
    timeToWait: TimeToWait,
    onTimeToWaitSelected: (TimeToWait) -> Unit,
    timeToWaitEntries: List<TimeToWait>,
) {
    // The button sets this open flag, and the menu clears it on dismiss or after an item is
    // chosen.
    var expanded by remember { mutableStateOf(false) } // State for the dropdown

    Column(
        verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        Text(title)
        Button(
            onClick = { expanded = true }, // Set the dropdown to be open on button click
            colors = ButtonDefaults.buttonColors(containerColor = darkBlue),
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.Edit
                        , contentDescription = null
                    )

                    var timeToWaitLabel by remember { mutableStateOf("") }

                    // Keyed on timeToWait, so the label is fetched again whenever the caller
                    // passes a different value, and the previous effect is cancelled first.
                    LaunchedEffect(timeToWait) {
                        timeToWaitLabel = timeToWait.getLabel()
                    }
                    Text(timeToWaitLabel)

                }
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false }
                ) {
                    timeToWaitEntries.forEach { time ->

                        var timeLabel by remember { mutableStateOf("") }

                        LaunchedEffect(time) {
                            timeLabel = time.getLabel()
                        }

                        DropdownMenuItem(
                            text = { Text(timeLabel) },
                            onClick = {
                                onTimeToWaitSelected(time)
                                expanded = false
                            }
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun TimeoutFormPreview() {
    // The empty callback makes selection a no-op, so the button keeps showing FiveMin while the
    // menu lists every TimeToWait constant.
    TimeoutForm("Timeout", TimeToWait.FiveMin, {}, TimeToWait.entries)
}
