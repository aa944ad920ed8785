/*
 * Keeps a robot list screen in step with shared app state by polling a multi-robot server while
 * the screen is resumed. RobotsViewModel copies the robots held in AppState into a state flow. On
 * resume it starts a loop in its own coroutine scope that asks the server for robots every
 * POLLING_INTERVAL, stores the reply in AppState and refreshes the flow; pause cancels that scope.
 * Errors other than disconnects go out through a shared flow for a snackbar, and a top-level
 * helper builds a fixed list of sample robots.
 */
package com.lanrorex.userapp.views.home.robots

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.PrinterStatus
import com.lanrorex.userapp.shared.models.RobotStatus
import com.lanrorex.userapp.shared.models.USBConnectionStatus
import com.lanrorex.userapp.shared.models.robot.Robot
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.models.ss.SSServerMessageType
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.ClientDisconnectedException
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.response_is_null
import belbevex.composeapp.generated.resources.unexpected_response_type
import com.lanrorex.userapp.shared.constants.POLLING_INTERVAL

class RobotsViewModel(
    private val multiRobotComsService: IMultiRobotComsClient
) : ViewModelWithLifecycle() {
    /**
     * refreshingData is set true at the start of each server request and back to false in its
     * finally block.
     */
    val state = MutableStateFlow(RobotsState())
    /**
     * With no replay or buffer, a message emitted while nothing is collecting is dropped.
     */
    val snackbarError = MutableSharedFlow<String>()

    /**
     * Replaced rather than reused, because a cancelled scope cannot launch new coroutines.
     */
    private var pollDataCoroutineScope: CoroutineScope = Utility.getNewCoroutineScope()

    init {
        // Filling state here shows the robots already held in AppState before any server reply
        // arrives.
        super.onCreate()
        updateUI()
    }

    override fun onResume() {
        super.onResume()
        updateUI()
        startPollDataTimer()
    }

    override fun onPause() {
        super.onPause()
        cancelPollDataTimer()
    }

    private fun updateUI() {
        val robots = AppState.getRobots()
        state.value = state.value.copy(
            numRobots = robots.size,
            robots = robots,
        )
    }

    private suspend fun showSnackbarError(e: Exception) =
        withContext(Utility.CoroutineContextProvider.io) {
            snackbarError.emit(e.exceptionMessage)
        }

    private fun startPollDataTimer() {
        // Cancelling first means repeated onResume calls leave at most one poll loop running.
        cancelPollDataTimer()
        pollDataCoroutineScope.launch {
            try {
                // Cancelling the scope makes delay throw CancellationException, which is an
                // Exception, so the loop also ends through the catch below.
                while (isActive) {
                    getRobots()
                    delay(POLLING_INTERVAL)
                }
            } catch (e: Exception) {
                Napier.w("RobotsViewModel poll loop error", e)
            }
        }
    }

    private fun cancelPollDataTimer() {
        try {
            pollDataCoroutineScope.cancel()
        } catch (e: Exception) {
            Napier.w("Failed to cancel robots poll scope", e)
        }
        // A fresh scope lets the next startPollDataTimer launch again after pause.
        pollDataCoroutineScope = Utility.getNewCoroutineScope()
    }

    private suspend fun getRobots() {
        // When not connected, the call returns quietly and refreshingData is left unchanged.
        if (multiRobotComsService.clientConnectionStatus != SSClientConnectionStatusEnum.CONNECTED)
            return

        state.value = state.value.copy(refreshingData = true)
        try {
            val clientMessage = SSClientMessage(
                id = Utility.generateRandomId(),
                type = SSClientMessageType.GetRobots
            )

            // A null reply or a null robotsResponse throws response_is_null, and any reply type
            // other than Robots throws unexpected_response_type with that type's name.
            val robots = multiRobotComsService.sendMessageToServer(clientMessage, true)?.run {
                if (type != SSServerMessageType.Robots)
                    throw Exception(
                        getString(Res.string.unexpected_response_type, type.name)
                    )
                this.robotsResponse?.robots ?: throw Exception(
                    getString(Res.string.response_is_null)
                )
            } ?: throw Exception(getString(Res.string.response_is_null))

            Napier.i("Robots from RobotsViewModel: ${robots.size}")
            // The string names the caller of AppState.setRobots; updateUI then reads the list back
            // from AppState.
            AppState.setRobots(
                robots,
                "RobotsViewModel.getRobots()"
            )
            updateUI()
        } catch (e: Exception) {
            Napier.e(e.exceptionMessage, e)
            // A dropped connection is only logged, so polling while disconnected does not raise a
            // snackbar each cycle.
            if (e !is ClientDisconnectedException)
                showSnackbarError(e)
        } finally {
            // Runs after success, caught errors and cancellation alike, so the flag is never left
            // set by this call.
            state.value = state.value.copy(refreshingData = false)
        }
    }

    fun onRefresh(onComplete: () -> Unit) {
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            delay(10)
            getRobots()
            // getRobots catches every Exception, so onComplete runs on the main context whether
            // the fetch succeeded, was skipped or failed.
            withContext(Utility.CoroutineContextProvider.main) {
                onComplete()
            }
        }
    }
}

/**
 * Builds 51 sample robots, since 0..50 is inclusive. Even indexes are connected and odd ones
 * disconnected. Battery is i*2, reaching 100 at i = 50.
 */
fun getFakeRobots(): MutableList<Robot> {
	val res: MutableList<Robot> = mutableListOf()
	for (i in 0..50) {
		// Every device, printer and network field is set to connected or normal, and every
		// location and the route are null, so only id, name, battery and robot connection status
		// vary.
		res.add(
			Robot(
				id = i.toString(),
				name = "Robot $i",
				emergencyStopPressed = false,
				isCharging = false,
				battery = i*2,
				isBatteryLow = false,
				isBatteryNearLow = false,
				androidBattery = i*2,
				numberOfTasks = 0,
				robotConnectionStatus = if (i%2 ==0) {RobotStatus.CONNECTED} else {RobotStatus.DISCONNECTED},
				lightConnectionStatus = USBConnectionStatus.CONNECTED,
				buttonsReceiverConnectionStatus = USBConnectionStatus.CONNECTED,
				rfidScannerConnectionStatus = USBConnectionStatus.CONNECTED,
				speakerSensorConnectionStatus = USBConnectionStatus.CONNECTED,
				printerConnectionStatus = PrinterConnectionStatus.CONNECTED,
				printerStatus = PrinterStatus.NORMAL,
				hasNetwork = true,
				lastLocation = null,
				currentLocation = null,
				targetLocation = null,
				currentRoute = null,
				showRecalibratePositionAlert = false,
				defaultLocation = null,
				temporaryDefaultLocation = null
			)
		)
	}
	return res
}
