/*
 * Lists the kinds of pending task and maps each one to display text. The kinds cover robot
 * hardware faults, location and fulfilment problems, and customer requests. Entries serialize by
 * name, and getLabel resolves localized strings from generated Compose resources.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.dine_in_request
import belbevex.composeapp.generated.resources.generic_request
import belbevex.composeapp.generated.resources.hardware_button_receiver_issue
import belbevex.composeapp.generated.resources.hardware_light_issue
import belbevex.composeapp.generated.resources.hardware_printer_issue
import belbevex.composeapp.generated.resources.hardware_rfid_reader_issue
import belbevex.composeapp.generated.resources.hardware_robot_issue
import belbevex.composeapp.generated.resources.hardware_speaker_sensor_issue
import belbevex.composeapp.generated.resources.missed_customer_call
import belbevex.composeapp.generated.resources.missed_delivery
import belbevex.composeapp.generated.resources.order_takeout_request
import belbevex.composeapp.generated.resources.pick_up_request
import belbevex.composeapp.generated.resources.pickup_unfulfilled
import belbevex.composeapp.generated.resources.robot_location_not_found
import belbevex.composeapp.generated.resources.stuck_at_location

/**
 * Kind of a pending task; [getLabel] resolves its display text.
 */
@Serializable
enum class PendingTaskType {
    /**
     * Renaming any entry changes its serialized name, so values that were already stored or sent
     * would no longer decode.
     */
    HardwareRobotIssue,

    /**
     * Labelled through the button_receiver resource key.
     */
    HardwareButtonIssue,

    HardwareLightIssue,

    HardwareSpeakerSensorIssue,

    HardwareRfidReaderIssue,

    HardwarePrinterIssue,

    StuckAtLocation,

    /**
     * Labelled through the pickup_unfulfilled resource key, which does not match the entry name.
     */
    MissedPickup,

    MissedDelivery,

    MissedCustomerCall,

    RobotLocationNotFound,

    // Display "Robot charging failed"
    RobotChargingFailed,

    DineInRequest,

    PickUpRequest,

    OrderTakeoutRequest,

    GenericRequest;

    /**
     * Suspends because the Compose resource getString loads strings asynchronously, so it must be
     * called from a coroutine. The when has no else branch, so a new entry will not compile until
     * it gets a label here.
     */
    suspend fun getLabel(): String {
        return when (this) {
            HardwareRobotIssue -> getString(Res.string.hardware_robot_issue)
            HardwareButtonIssue -> getString(Res.string.hardware_button_receiver_issue)
            HardwareLightIssue -> getString(Res.string.hardware_light_issue)
            HardwareSpeakerSensorIssue -> getString(Res.string.hardware_speaker_sensor_issue)
            HardwareRfidReaderIssue -> getString(Res.string.hardware_rfid_reader_issue)
            HardwarePrinterIssue -> getString(Res.string.hardware_printer_issue)
            StuckAtLocation -> getString(Res.string.stuck_at_location)
            MissedPickup -> getString(Res.string.pickup_unfulfilled)
            MissedDelivery -> getString(Res.string.missed_delivery)
            MissedCustomerCall -> getString(Res.string.missed_customer_call)
            RobotLocationNotFound -> getString(Res.string.robot_location_not_found)
            // Returns a literal instead of looking up a resource, so this text is the same in
            // every locale.
            RobotChargingFailed -> "Robot charging failed"
            DineInRequest -> getString(Res.string.dine_in_request)
            PickUpRequest -> getString(Res.string.pick_up_request)
            OrderTakeoutRequest -> getString(Res.string.order_takeout_request)
            GenericRequest -> getString(Res.string.generic_request)
        }
    }
}
