package com.lanrorex.userapp.views.home.robots

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.models.robot.Robot
import com.lanrorex.userapp.shared.utility.Utility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.current_wait_location
import belbevex.composeapp.generated.resources.temporary_wait_location_will_expire_in
import belbevex.composeapp.generated.resources.unknown

/**
 * Updates the waitLocationTxt MutableState in a loop while the provided CoroutineScope is active.
 *
 * @param scope The CoroutineScope whose active state controls the loop.
 * @param robot The Robot object containing current wait location information.
 * @param waitLocationTxt MutableState to be updated with the new wait location string.
 */
private suspend fun waitLocationUpdates(scope: CoroutineScope, robot: Robot, waitLocationTxt: MutableState<String>) {

    // Locations and the current time are re-read on every pass, so the countdown text advances
    // without outside triggers. The loop stops only when scope becomes inactive, or when delay
    // throws because the calling coroutine was cancelled.
    while(scope.isActive) {
        // Retrieve the current wait presence location name, using "unknown" if not set
        val waitLocationName = robot.defaultLocation?.name ?: getString(Res.string.unknown)

        // Initialize with the default wait location info
        var waitLocationInfo = getString(Res.string.current_wait_location, waitLocationName)

        // If a temporary wait location override is present
        robot.temporaryDefaultLocation?.let { temporaryLocation ->
            val now = Utility.getCurrentInstant()

            // If the temporary wait presence location has not expired
            if (temporaryLocation.expiresAt > now) {
                // Append the action intent of the temporary wait presence location to the info string
                waitLocationInfo += ". Action intent: ${temporaryLocation.actionIntent}"

                // Calculate remaining seconds until the temporary wait presence location expires
                val timeTilExpiresInSec = temporaryLocation.expiresAt.epochSeconds - now.epochSeconds

                // If there is remaining time, convert it to a readable format and append to the info string
                if (timeTilExpiresInSec > 0) {
                    // A temporary location can still be unexpired yet give a zero whole-second
                    // difference: with now at 10.4 s and expiresAt at 10.9 s, epochSeconds gives
                    // 10 - 10 = 0, so no countdown is shown for that final fraction of a second.
                    val timeTilExpires = Utility.secondsToHoursMinutesSeconds(timeTilExpiresInSec)
                    waitLocationInfo += getString(Res.string.temporary_wait_location_will_expire_in, timeTilExpires)
                }
            }
        }

        // Update the MutableState that will get observed by the UI
        waitLocationTxt.value = waitLocationInfo

        // Loop every 100 milliseconds
        delay(100L)
    }
}
