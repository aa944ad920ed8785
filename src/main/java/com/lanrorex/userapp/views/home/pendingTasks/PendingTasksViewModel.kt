package com.lanrorex.userapp.views.home.pendingTasks

import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.CustomerRequestItem
import com.lanrorex.userapp.shared.models.CustomerRequestItemOperation
import com.lanrorex.userapp.shared.models.CustomerRequestItemType
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.PendingTaskType
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.openai.RequestItems
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.robot.CustomerInfo
import com.lanrorex.userapp.shared.models.robot.CustomerInfoType
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.robot.RobotTaskStatus
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.getFakeRobot

/**
 * Builds a fixed sample list of eight tasks: three typed requests followed by five generic ones.
 * Call it again for fresh start times.
 */
fun getFakePendingTasks(): List<PendingTask> {
    val list = mutableListOf<PendingTask>()

    // There is one task per request type: dine-in, take-out and pick-up. None has a robot task,
    // and each has zero customers.
    list.addAll(
        listOf(
            PendingTask(
                customerRequest = CustomerRequest(
                    customer = CustomerInfo(
                        type = CustomerInfoType.DineIn,
                        name = "Harlow dine in",
                        numCustomers = 0,
                    ),
                    textRequest = Translation("Dine in request", "Dine in request", "Dine in request"),
                ),
                type = PendingTaskType.DineInRequest,
                robot = getFakeRobot(),
                robotTask = null,
            ),
            PendingTask(
                customerRequest = CustomerRequest(
                    customer = CustomerInfo(
                        type = CustomerInfoType.OrderTakeout,
                        name = "Harlow order take out",
                        numCustomers = 0,
                    ),
                    textRequest = Translation("Order take out request", "Order take out request", "Order take out request"),
                ),
                type = PendingTaskType.OrderTakeoutRequest,
                robot = getFakeRobot(),
                robotTask = null,
            ),
            PendingTask(
                customerRequest = CustomerRequest(
                    customer = CustomerInfo(
                        type = CustomerInfoType.PickUp,
                        name = "Harlow pick up",
                        numCustomers = 0,
                    ),
                    textRequest = Translation("Pick up request", "Pick up request", "Pick up request"),
                ),
                type = PendingTaskType.PickUpRequest,
                robot = getFakeRobot(),
                robotTask = null,
            ),
        )
    )

    // Tasks 1 to 5 get ids "1" to "5" and point at tables 1 to 5. Only tasks 2 and 4 are marked
    // completed. Every customer request has completed set to true, so the two flags differ on the
    // odd tasks. Each request mixes two non-orderable QUESTION items with one orderable ADD item.
    // The request text runs to several lines.
    list.addAll((1..5).map { i ->
        PendingTask(
            i.toString(),
            startTime = Utility.getCurrentInstant(),
            robot = getFakeRobot(),
            robotTask = RobotTask(
                robotId = "1",
                status = RobotTaskStatus.Running,
                startTime = Utility.getCurrentInstant(),
                goal = Location(
                    name = "Table $i",
                    type = LocationType.TABLE,
                ),
                null,
                action = ActionIntent.STANDBY,
                null,
                null,
            ),
            customerRequest = CustomerRequest(
                requestItems = RequestItems(
                    requestItemList = listOf(
                        CustomerRequestItem(
                            operation = CustomerRequestItemOperation.QUESTION,
                            type = CustomerRequestItemType.NON_ORDERABLE,
                            name = Translation("Test item", "Test item", "Test item"),
                            1,
                        ),
                        CustomerRequestItem(
                            operation = CustomerRequestItemOperation.QUESTION,
                            type = CustomerRequestItemType.NON_ORDERABLE,
                            name = Translation("Test item 2", "Test item 2", "Test item 2"),
                            1,
                        ),
                        CustomerRequestItem(
                            operation = CustomerRequestItemOperation.ADD,
                            type = CustomerRequestItemType.ORDERABLE,
                            name = Translation("Test item 3", "Test item 3", "Test item 3"),
                            1,
                        )
                    )
                ),
                customer = CustomerInfo(
                    type = CustomerInfoType.DineIn,
                    name = "Customer $i",
                    numCustomers = 1,
                ),
                textRequest = Translation(
                    "Help me at Table $i. Super duper long text here going on for a long time if you don't see it you can beat it.",
                    "Help me at Table $i. Super duper long text here going on for a long time if you don't see it you can beat it.",
                    "Help me at Table $i. Super duper long text here going on for a long time if you don't see it you can beat it.",
                ),
                location = Location("Table $i", LocationType.TABLE),
                completed = true,
            ),
            type = PendingTaskType.GenericRequest,
            completed = i % 2 == 0,
        )
    })

    // The three typed requests always come before the five generic tasks.
    return list
}
