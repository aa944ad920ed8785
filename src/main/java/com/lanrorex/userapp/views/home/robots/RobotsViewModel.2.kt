package com.lanrorex.userapp.views.home.robots

import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.PrinterStatus
import com.lanrorex.userapp.shared.models.RobotStatus
import com.lanrorex.userapp.shared.models.USBConnectionStatus
import com.lanrorex.userapp.shared.models.robot.Robot

/**
 * Builds 51 sample robots, since 0..50 is inclusive. Even indexes are connected and odd ones
 * disconnected. Battery is i*2, reaching 100 at i = 50; printer holding is i*3, reaching 150.
 */
fun getFakeRobots(): MutableList<Robot> {
	val res: MutableList<Robot> = mutableListOf()
	for (i in 0..50) {
		res.add(
			Robot(
				id = i.toString(),
				name = "Robot $i",
				batteryPercentage = i*2,
				batteryCharging = false,
				printerHoldingPercentage = i*3,
				enabled = true,
				status = if (i%2 ==0) {RobotStatus.CONNECTED} else {RobotStatus.DISCONNECTED},
				arUSBConnectionStatus = USBConnectionStatus.CONNECTED,
				cargoUSBConnectionStatus = USBConnectionStatus.CONNECTED,
				screenUSBConnectionStatus = USBConnectionStatus.CONNECTED,
				sensorKITUSBConnectionStatus = USBConnectionStatus.CONNECTED,
				printerConnectionStatus = PrinterConnectionStatus.CONNECTED,
				printerStatus = PrinterStatus.NORMAL,
				haveCommissioner = true
			)
		)
	}
	return res
}
