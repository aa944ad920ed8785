/*
 * Holds one robot's reported state as an immutable, serializable value: its identity, battery
 * levels, task count, the connection status of the robot and each attached USB device and printer,
 * network availability, and its location and route details.
 */
package com.lanrorex.userapp.shared.models.robot

import com.lanrorex.userapp.reeman.request.model.Route
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.PrinterStatus
import com.lanrorex.userapp.shared.models.RobotStatus
import com.lanrorex.userapp.shared.models.TemporaryDefaultLocation
import com.lanrorex.userapp.shared.models.USBConnectionStatus
import kotlinx.serialization.Serializable

/**
 * The kotlinx serialization plugin generates this class's serializer, keyed by property name. The
 * location strings, route and default locations are nullable, so they may be encoded as null. As a
 * data class, instances compare by value, and a changed state is built with copy.
 */
@Serializable
data class Robot(
    val id: String,
    val name: String,
    val emergencyStopPressed: Boolean,
    val isCharging: Boolean,
    val battery: Int,
    val isBatteryLow: Boolean,
    val isBatteryNearLow: Boolean,
    val androidBattery: Int,
    val numberOfTasks: Int,
    val robotConnectionStatus: RobotStatus,
    val lightConnectionStatus: USBConnectionStatus,
    val buttonsReceiverConnectionStatus: USBConnectionStatus,
    val rfidScannerConnectionStatus: USBConnectionStatus,
    val speakerSensorConnectionStatus: USBConnectionStatus,
    val printerConnectionStatus: PrinterConnectionStatus,
    val printerStatus: PrinterStatus,
    val hasNetwork: Boolean,
    val lastLocation: String?,
    val currentLocation: String?,
    val targetLocation: String?,
    val currentRoute: Route?,
    val showRecalibratePositionAlert: Boolean,
    val defaultLocation: Location?,
    val temporaryDefaultLocation: TemporaryDefaultLocation?,
)
