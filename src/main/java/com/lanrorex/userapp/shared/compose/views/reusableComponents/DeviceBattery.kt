/*
 * Shows the device battery as a pill-shaped gauge that refreshes itself. DeviceBattery polls the
 * battery level and the charging flag on the IO dispatcher every five seconds and keeps them in
 * remembered state, so each poll recomposes PillBatteryIndicator with fresh values.
 * PillBatteryIndicator turns the 0–100 level into a clamped fraction, which sets the width of a
 * dark fill bar over a gray pill. It draws the whole-number percentage over the bar one digit at a
 * time, with a bolt icon in front while charging. Each of these is coloured by
 * getAdaptiveTextColor from its estimated horizontal position in the pill.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ElectricBolt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.ui.theme.gray
import com.lanrorex.userapp.shared.device.getBatteryLevel
import com.lanrorex.userapp.shared.device.isBatteryCharging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.charging_label

@Composable
fun DeviceBattery(){

    // Both values survive recomposition; 0 and false are what the gauge shows until the first poll
    // returns.
    var deviceBatteryLevel by remember { mutableFloatStateOf(0f) }
    var isDeviceCharging by remember { mutableStateOf(false) }

    // The Unit key never changes, so the loop starts once when this enters composition and is
    // cancelled when it leaves; the cancelled delay ends the loop as well as the isActive check.
    LaunchedEffect(Unit) {
        while (isActive) {
            // Read the battery level and charging state together on the IO dispatcher
            val (level, charging) = withContext(Dispatchers.IO) {
                getBatteryLevel() to isBatteryCharging()
            }
            // The reading is multiplied by 100 because PillBatteryIndicator divides by 100 again;
            // for example, 0.42 becomes 42f, which is shown as "42" and fills 42% of the pill.
            deviceBatteryLevel = level * 100
            isDeviceCharging = charging
            // Changes that happen between polls show up to five seconds late.
            delay(5000)
        }
    }
    PillBatteryIndicator(batteryLevel = deviceBatteryLevel, isCharging = isDeviceCharging)
}

@Composable
fun PillBatteryIndicator(batteryLevel: Float, isCharging: Boolean, modifier: Modifier = Modifier) {
    // Out-of-range input is clamped: 85f gives 0.85, 120f gives 1.0 (full), and a negative level
    // gives an empty bar.
    val batteryPercentage = (batteryLevel / 100f).coerceIn(0f, 1f)
    val backgroundColor = gray
    val fillColor = darkGray

    // The clip comes after the background so the child fill bar is also cut to the 10 dp rounded
    // outline. The fill rounds only its left corners, and at 100% its square right edge is rounded
    // by this clip.
    Box(
        modifier = modifier
            .width(55.dp)
            .height(20.dp)
            .background(backgroundColor, RoundedCornerShape(size = 10.dp))
            .clip(RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Battery fill
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(batteryPercentage)
                .background(
                    color = fillColor,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 10.dp
                    )
                )
                .align(Alignment.CenterStart)
        )

        // Battery text and charging icon
        Row(
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.align(Alignment.Center)
        ) {
            // Battery percentage text with adaptive color
            val batteryText = batteryLevel.toInt().toString()
            // toInt truncates rather than rounds, so 84.9f shows as "84"; after clamping elsewhere
            // the text is still the raw level, so it can have one to three or more digits.
            val totalChars = batteryText.length

            if (isCharging) {
                // The bolt is coloured as if it were character 0, so it matches the first digit.
                val iconColor = getAdaptiveTextColor(0, totalChars, batteryPercentage)
                Icon(
                    imageVector = Icons.Filled.ElectricBolt,
                    contentDescription = stringResource(Res.string.charging_label),
                    modifier = Modifier.size(15.dp),
                    tint = iconColor
                )
            }

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Each digit is its own Text so that each one can get its own colour from its
                // position.
                batteryText.forEachIndexed { index, char ->
                    Text(
                        text = char.toString(),
                        color = getAdaptiveTextColor(index, totalChars, batteryPercentage),
                        fontWeight = FontWeight.Bold,
                        fontSize = 10.sp
                    )
                }
            }
        }
    }
}

/**
 * Calculates the adaptive text color based on the character's position and the battery percentage.
 * @param charIndex The index of the character to colorize.
 * @param totalChars The total number of characters in the battery text.
 * @param batteryPercentage The current battery percentage (0.0 to 1.0).
 * @return The [Color] for the character; black whether it is over the fill or over the background.
 */
private fun getAdaptiveTextColor(charIndex: Int, totalChars: Int, batteryPercentage: Float): Color {
    // Estimated start and end points of the text block within the box (from 0f to 1f)
    val textStartPosition = 0.4f
    val textEndPosition = 0.6f

    // Calculate the horizontal center point of the current character
    val charPosition = if (totalChars == 1) {
        // A lone digit sits at the centre, and this branch also avoids dividing by zero in
        // totalChars - 1.
        0.5f // Center the single character
    } else {
        // The characters are spread evenly across 0.4–0.6. For "100" (3 chars), index 1 gives 0.4
        // + 0.5 * 0.2 = 0.5 and index 2 gives 0.6; for "84", the positions are 0.4 and 0.6.
        textStartPosition + (charIndex.toFloat() / (totalChars - 1)) * (textEndPosition - textStartPosition)
    }

    // Both over the fill and over the background the character is drawn black.
    return if (charPosition <= batteryPercentage) {
        Color.Black
    } else {
        Color.Black
    }
}

/**
 * Renders fixed samples side by side, covering charging and non-charging pairs at the same level
 * and a three-digit value (100), to check fill width and digit colours.
 */
@Preview
@Composable
fun AndroidBatteryPreview() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = Modifier.padding(16.dp)
    ) {
        PillBatteryIndicator(batteryLevel = 85f, isCharging = false)
        PillBatteryIndicator(batteryLevel = 25f, isCharging = false)
        PillBatteryIndicator(batteryLevel = 25f, isCharging = true)
        PillBatteryIndicator(batteryLevel = 10f, isCharging = false)
        PillBatteryIndicator(batteryLevel = 60f, isCharging = true)
        PillBatteryIndicator(batteryLevel = 43f, isCharging = false)
        PillBatteryIndicator(batteryLevel = 84f, isCharging = false)
        PillBatteryIndicator(batteryLevel = 84f, isCharging = true)
        PillBatteryIndicator(batteryLevel = 75f, isCharging = false)
        PillBatteryIndicator(batteryLevel = 75f, isCharging = true)
        PillBatteryIndicator(batteryLevel = 70f, isCharging = false)
        PillBatteryIndicator(batteryLevel = 70f, isCharging = true)
        PillBatteryIndicator(batteryLevel = 60f, isCharging = true)
        PillBatteryIndicator(batteryLevel = 100f, isCharging = true)
        PillBatteryIndicator(batteryLevel = 48f, isCharging = true)
        PillBatteryIndicator(batteryLevel = 50f, isCharging = true)
        PillBatteryIndicator(batteryLevel = 50f, isCharging = false)
        PillBatteryIndicator(batteryLevel = 60f, isCharging = false)
        PillBatteryIndicator(batteryLevel = 66f, isCharging = false)
        PillBatteryIndicator(batteryLevel = 33f, isCharging = false)
    }
}
