package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import com.lanrorex.uesrapp.shared.compose.views.alerts.getFakeLocations
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.PendingTaskType
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.PrinterStatus
import com.lanrorex.userapp.shared.models.RobotStatus
import com.lanrorex.userapp.shared.models.USBConnectionStatus
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.robot.Robot
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.robot.RobotTaskStatus
import com.lanrorex.userapp.shared.utility.Utility

/**
 * Sample robot whose status fields are all CONNECTED or NORMAL. currentLoc is null when
 * getFakeLocations returns an empty list.
 */
fun getFakeRobot(): Robot {
    return Robot(
        id = "1",
        name = "Robot 1",
        isOffline = false,
        needsCharging = false,
        batteryLevel = 20,
        hasMap = true,
        isExploring = false,
        currentFloor = 0,
        totalFloors = 3,
        connectionStatus = RobotStatus.CONNECTED,
        arduinoUSBStatus = USBConnectionStatus.CONNECTED,
        rplidarUSBStatus = USBConnectionStatus.CONNECTED,
        kinectUSBStatus = USBConnectionStatus.CONNECTED,
        controlCenterUSBStatus = USBConnectionStatus.CONNECTED,
        printerStatus = PrinterConnectionStatus.CONNECTED,
        systemStatus = PrinterStatus.NORMAL,
        hasLicense = true,
        currentLoc = getFakeLocations().firstOrNull()?.name
    )
}

/**
 * Sample task of type GenericRequest. resolveSpecialAction maps this type to no special action, so
 * the title stays null and taskActionIntent is left unchanged. Both timestamps read
 * Utility.currentInstant, and the three semantics strings are identical.
 */
fun getFakePendingTask(): PendingTask {
    return PendingTask(
        id = "fake",
        createdAt = Utility.currentInstant,
        robot = getFakeRobot(),
        robotTask = RobotTask(
            id = "1",
            status = RobotTaskStatus.Running,
            updatedAt = Utility.currentInstant,
            location = Location(
                name = "Table",
                type = LocationType.TABLE
            ),
            remark = null,
            taskActionIntent = ActionIntent.STANDBY,
            taskDeclineIntent = null,
            taskAbortIntent = null,
        ),
        customerRequest = CustomerRequest(
            customer_type = null,
            semantics = Translation(
                original = "Help me from user app",
                translateToEnglish = "Help me from user app",
                translateToChinese = "Help me from user app"
            ),
            customer_name = null,
            inquiry_details = null,
            dining_partners = null,
            should_cancel_intent = true
        ),
        type = PendingTaskType.GenericRequest
    )
}
