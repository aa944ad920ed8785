/*
 * Renders the robots home screen. RobotsView collects RobotsState from RobotsViewModel and hands
 * plain values to RobotsViewContent, which the previews also call directly. The content wraps a
 * lazy grid in a pull-to-refresh box, and the grid chunks robots into one- or two-column rows of
 * RobotComposable cards. Each card shows summary fields and opens the robot's task screen on tap.
 * It can also expand a section with device statuses and a live wait-location line. Status labels
 * are filled by small suspend helpers run in LaunchedEffects keyed on each status, and while
 * details are expanded a loop rewrites the wait-location text every 100 ms.
 */
package com.lanrorex.userapp.views.home.robots

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.ui.theme.darkGreen
import com.lanrorex.userapp.shared.compose.ui.theme.gray
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.orange
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.shared.compose.views.helpers.getScreenWidthDp
import com.lanrorex.userapp.shared.compose.views.helpers.navigateToScreen
import com.lanrorex.userapp.shared.compose.views.main.BaseView
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToast
import com.lanrorex.userapp.shared.compose.views.reusableComponents.HomeMenu
import com.lanrorex.userapp.shared.compose.views.reusableComponents.SSConnectionStateBadge
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.PrinterStatus
import com.lanrorex.userapp.shared.models.RobotStatus
import com.lanrorex.userapp.shared.models.USBConnectionStatus
import com.lanrorex.userapp.shared.models.robot.Robot
import com.lanrorex.userapp.views.home.robots.robotTasks.RobotTasksView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.compose.views.reusableComponents.RefreshingIcon
import com.lanrorex.userapp.shared.utility.Utility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.robot_2_24px_filled
import belbevex.composeapp.generated.resources.robot_2_24px_outlined
import belbevex.composeapp.generated.resources.robots
import belbevex.composeapp.generated.resources.no_robots_found
import belbevex.composeapp.generated.resources.total_robots
import belbevex.composeapp.generated.resources.robot_status
import belbevex.composeapp.generated.resources.emergency_stop_pressed
import belbevex.composeapp.generated.resources.charging
import belbevex.composeapp.generated.resources.battery
import belbevex.composeapp.generated.resources.android_battery
import belbevex.composeapp.generated.resources.last_known_location
import belbevex.composeapp.generated.resources.current_location
import belbevex.composeapp.generated.resources.target_location
import belbevex.composeapp.generated.resources.current_route
import belbevex.composeapp.generated.resources.tasks_with_num_tasks
import belbevex.composeapp.generated.resources.light
import belbevex.composeapp.generated.resources.buttons_receiver
import belbevex.composeapp.generated.resources.rfid_scanner
import belbevex.composeapp.generated.resources.speaker_sensor
import belbevex.composeapp.generated.resources.printer
import belbevex.composeapp.generated.resources.printer_status
import belbevex.composeapp.generated.resources.has_network
import belbevex.composeapp.generated.resources.showing_recalibration_alert
import belbevex.composeapp.generated.resources.unknown
import belbevex.composeapp.generated.resources.not_set
import belbevex.composeapp.generated.resources.current_wait_location
import belbevex.composeapp.generated.resources.temporary_wait_location_will_expire_in

/**
 * Serializable object with the same name as the RobotsView composable below; one is a type and the
 * other a function, so Kotlin resolves each use by whether it is called with arguments or used as
 * a value or type.
 */
@Serializable object RobotsView

/**
 * Entry composable: it reads the view model's state as Compose state, so each new RobotsState
 * recomposes the screen. It forwards a read-only asSharedFlow view of snackbarError, plus
 * onRefresh, to RobotsViewContent, which never sees the view model itself.
 */
@Composable
fun RobotsView(viewModel: RobotsViewModel, navController: NavHostController) {
    OnLifecycleEvent(viewModel)

    // get state
    val state by viewModel.state.collectAsState()

    // ErrorView
    val snackbarError = viewModel.snackbarError.asSharedFlow()

    // Only values and lambdas cross this boundary, which lets the previews below render the
    // content with a fake state, an empty MutableSharedFlow and a no-op refresh.
    RobotsViewContent(
        navController = navController,
        state = state,
        snackbarError = snackbarError,
        onRefresh = viewModel::onRefresh
    )
}

/**
 * Stateless screen body. onRefresh receives a completion callback: the caller starts the refresh
 * and must invoke that callback when finished, since it is the only thing here that clears the
 * pull indicator.
 */
@Composable
fun RobotsViewContent(
    navController: NavHostController,
    state: RobotsState,
    snackbarError: SharedFlow<String>,
    onRefresh: (() -> Unit) -> Unit,
) {
    // Remembered so BaseView receives one host instance across recompositions instead of a fresh
    // one each time.
    val snackbarHostState = remember { SnackbarHostState() }

    // The error flow goes to BetterToast, not to snackbarHostState, which nothing in this file
    // writes to.
    BetterToast(snackbarError)

    BaseView(
        navController = navController,
        title = stringResource(Res.string.robots),
        snackbarHostState = snackbarHostState,
        disableBackBtn = true,
        actions = { HomeMenu(navController = navController) },
    ) {
        // Local pull state, separate from state.refreshingData: it becomes true on a pull and
        // false only when onRefresh's callback runs, so a view model that never calls back leaves
        // the indicator showing.
        var isRefreshing by remember { mutableStateOf(false) }

        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                isRefreshing = true
                onRefresh {
                    // Flipping the flag back recomposes PullToRefreshBox with the indicator
                    // hidden.
                    isRefreshing = false
                }
            },
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                // connection state badge
                SSConnectionStateBadge()

                // Box stacks its children, so the RefreshingIcon is drawn over the grid instead of
                // pushing it down.
                Box {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = containerPaddingNormal),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // The header text comes from numRobots and the rows from the robots list;
                        // they are passed separately and nothing here checks that they agree.
                        GridLayout(
                            navController = navController,
                            numItems = state.numRobots,
                            items = state.robots
                        )
                    }

                    // The explicit this@Column receiver selects the ColumnScope overload of
                    // AnimatedVisibility using the outer Column at the top of this content, since
                    // inside Box the call would otherwise have to pick among scopes; enter and
                    // exit are given as fades, so the overload's default animations do not apply.
                    this@Column.AnimatedVisibility(
                        visible = state.refreshingData,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // Shown for background refreshes reported by state.refreshingData,
                        // independently of the pull indicator.
                        RefreshingIcon()
                    }
                }

            }
        }
    }
}

/**
 * A grid of robots with one column on narrow screens and two columns otherwise
 * */
@Composable
fun GridLayout(navController: NavHostController, numItems: Int, items: List<Robot>) {
    val screenWidthDp = getScreenWidthDp()
    // Threshold example: a 411 dp wide screen gives 1 column and an 800 dp one gives 2; exactly
    // 600 dp already gives 2.
    val columns = if (screenWidthDp < 600) 1 else 2

    // One LazyColumn holds both the header and the rows; each row is a single lazy item, so whole
    // rows, not individual robots, are composed lazily.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {

        // total number of robots
        item {
            // Chooses by numItems alone: 0 shows the no-robots string even if items is non-empty,
            // and any other value is formatted into total_robots, e.g. 3 yields that string filled
            // with 3.
            Text(
                text = if (numItems == 0) stringResource(Res.string.no_robots_found) else stringResource(
                    Res.string.total_robots,
                    numItems
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = itemTopBottomSpacing)
                    .padding(horizontal = containerPaddingNormal),
                textAlign = TextAlign.Center,
            )
        }

        // chunked splits robots into rows of `columns`: 5 robots with 2 columns become rows of 2,
        // 2 and 1, and with 1 column each robot is its own row. An empty list yields no rows,
        // leaving only the header.
        items.chunked(columns).forEach { rowItems ->
            val index = items.chunked(columns).indexOf(rowItems)
            // Only the first row gets the extra itemTopBottomSpacing above it, separating the grid
            // from the header.
            val isTopItem = index == 0
            // With 5 robots in 2 columns there are 3 rows, so index 2 is last and gets
            // containerPaddingNormal below. A single row is both top and bottom and gets both
            // paddings.
            val isBottomItem = index == items.chunked(columns).count() - 1

            // Items are added without a key, so the lazy list identifies rows by position.
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .padding(
                            top = if (isTopItem) itemTopBottomSpacing else 0.dp,
                            bottom = if (isBottomItem) containerPaddingNormal else 0.dp
                        ),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Add items to the current row
                    rowItems.forEach { item ->
                        RobotComposable(
                            navController = navController,
                            modifier = Modifier.weight(1f),
                            robot = item,
                        )
                    }
                    // Fill remaining space in row if odd number of items
                    repeat(columns - rowItems.size) {
                        // Each card and each filler Spacer take weight 1f, so a lone robot in a
                        // two-column row still gets half the width: 1 card and 1 spacer share the
                        // row equally. With one column, columns - rowItems.size is 0 and nothing
                        // is added.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Robot composable
 *
 * */

@Composable
fun RobotComposable(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    robot: Robot,
) {
    // Card colors are fixed for every robot; connection state is shown through the icon tint and
    // text colors instead.
    val backgroundColor = gray
    val contentTxt = Color.Black

    val colors = ButtonDefaults.buttonColors(
        containerColor = backgroundColor, contentColor = contentTxt
    )

    // The whole card is a button. Tapping anywhere outside the inner expand button builds a
    // RobotTasksView route with this robot's id and navigates to it through navigateToScreen.
    Button(
        onClick = {
            val requestedLocationsViewModel = RobotTasksView(robotId = robot.id)
            navController.navigateToScreen(requestedLocationsViewModel)
        },
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(0.dp),
        shape = RoundedCornerShape(8.dp),
        colors = colors,
    ) {

        // Stacks the summary row above the full-width expand toggle at the bottom of the card.
        Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
            // Plain remember ties expansion to this card's composition: it starts collapsed and is
            // lost when the row scrolls out of the LazyColumn or otherwise leaves composition.
            var expandDetails by remember { mutableStateOf(false) }

            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Connected robots get the filled icon and a darkGreen tint; every other
                // RobotStatus value gets the outlined icon and darkGray.
                val iconPainter =
                    if (robot.robotConnectionStatus == RobotStatus.CONNECTED) painterResource(
                        Res.drawable.robot_2_24px_filled
                    )
                    else painterResource(
                        Res.drawable.robot_2_24px_outlined
                    )
                Icon(
                    painter = iconPainter,
                    contentDescription = null,
                    modifier = Modifier.size(35.dp),
                    tint = if (robot.robotConnectionStatus == RobotStatus.CONNECTED) darkGreen else darkGray,
                )

                Spacer(Modifier.width(16.dp))

                // all details about the robot

                Column(
                    modifier = Modifier.animateContentSize()
                ) {

                    // Each label starts as an empty string and is filled by a LaunchedEffect keyed
                    // on one status field. On first composition the text therefore shows an empty
                    // label until the effect runs. Afterwards the effect reruns only when that
                    // particular status changes, not on every new robot value.
                    val robotConnectionStatusLabel = remember { mutableStateOf("") }
                    LaunchedEffect(robot.robotConnectionStatus) {
                        robotConnectionStatusEffect(robot, robotConnectionStatusLabel)
                    }
                    // The device labels below are computed even while details are collapsed, so
                    // expanding shows them without waiting for an effect.
                    val lightConnectionStatusLabel = remember { mutableStateOf("") }
                    LaunchedEffect(robot.lightConnectionStatus) {
                        lightConnectionStatusEffect(robot, lightConnectionStatusLabel)
                    }
                    val buttonConnectionStatusLabel = remember { mutableStateOf("") }
                    LaunchedEffect(robot.buttonsReceiverConnectionStatus) {
                        buttonConnectionStatusEffect(robot, buttonConnectionStatusLabel)
                    }
                    val rfidScannerConnectionStatusLabel = remember { mutableStateOf("") }
                    LaunchedEffect(robot.rfidScannerConnectionStatus) {
                        rfidScannerConnectionStatusEffect(robot, rfidScannerConnectionStatusLabel)
                    }
                    val speakerSensorConnectionStatusLabel = remember { mutableStateOf("") }
                    LaunchedEffect(robot.speakerSensorConnectionStatus) {
                        speakerSensorConnectionStatusEffect(robot, speakerSensorConnectionStatusLabel)
                    }
                    val printerConnectionStatusLabel = remember { mutableStateOf("") }
                    LaunchedEffect(robot.printerConnectionStatus) {
                        printerConnectionStatusEffect(robot, printerConnectionStatusLabel)
                    }
                    val printerStatusLabel = remember { mutableStateOf("") }
                    LaunchedEffect(robot.printerStatus) {
                        printerStatusEffect(robot, printerStatusLabel)
                    }

                    // robot name
                    Text(
                        text = robot.name,
                        color = contentTxt,
                        style = MaterialTheme.typography.bodyMedium
                            .copy(fontWeight = FontWeight.Bold),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Any status other than CONNECTED grays out this line.
                    Text(
                        text = stringResource(Res.string.robot_status, robotConnectionStatusLabel.value),
                        color = if (robot.robotConnectionStatus != RobotStatus.CONNECTED) darkGray else contentTxt,
                    )

                    // Emergency stop, charging and battery appear only for a connected robot; the
                    // lines after this block appear regardless of connection.
                    if (robot.robotConnectionStatus ==
                        RobotStatus.CONNECTED
                    ) {
                        Text(
                            text = stringResource(Res.string.emergency_stop_pressed, robot.emergencyStopPressed),
                            color = if (robot.emergencyStopPressed) red else contentTxt,
                        )

                        Text(text = stringResource(Res.string.charging, robot.isCharging))

                        // isBatteryLow is checked first, so a robot flagged as both low and
                        // near-low is red, not orange.
                        Text(
                            text = stringResource(Res.string.battery, robot.battery),
                            color = if (robot.isBatteryLow) red else if (robot.isBatteryNearLow) orange else contentTxt,
                        )

                    }

                    // Android battery, locations, route and task count are shown for every robot,
                    // connected or not.
                    Text(text = stringResource(Res.string.android_battery, robot.androidBattery))

                    // A missing last or current location falls back to unknown, while a missing
                    // target or route falls back to not_set.
                    Text(text = stringResource(Res.string.last_known_location, robot.lastLocation ?: stringResource(Res.string.unknown)))

                    Text(text = stringResource(Res.string.current_location, robot.currentLocation ?: stringResource(Res.string.unknown)))

                    Text(text = stringResource(Res.string.target_location, robot.targetLocation ?: stringResource(Res.string.not_set)))

                    Text(text = stringResource(Res.string.current_route, robot.currentRoute?.routeName ?: stringResource(Res.string.not_set)))

                    Text(text = stringResource(Res.string.tasks_with_num_tasks, robot.numberOfTasks))


                    // Everything in this block is composed only while expanded; collapsing
                    // disposes its remembered state and cancels its effects.
                    if (expandDetails) {

                        // Recreated empty on each expand, so the line is blank until the loop's
                        // first write.
                        val waitLocation = remember { mutableStateOf("") }
                        // Keyed on the whole robot: a new Robot value that is not equal to the old
                        // one cancels the running loop and starts one that reads the new fields,
                        // since each loop reads only the robot it was launched with. The effect's
                        // own scope is passed so the loop stops when the effect is cancelled.
                        LaunchedEffect(robot) {
                            waitLocationEffect(this, robot, waitLocation)
                        }
                        Text(text = waitLocation.value)

                        // Each USB device line is grayed unless its status is exactly CONNECTED.
                        Text(
                            text = stringResource(Res.string.light, lightConnectionStatusLabel.value),
                            color = if (robot.lightConnectionStatus != USBConnectionStatus.CONNECTED) darkGray else contentTxt
                        )
                        Text(
                            text = stringResource(Res.string.buttons_receiver, buttonConnectionStatusLabel.value),
                            color = if (robot.buttonsReceiverConnectionStatus != USBConnectionStatus.CONNECTED) darkGray else contentTxt
                        )
                        Text(
                            text = stringResource(Res.string.rfid_scanner, rfidScannerConnectionStatusLabel.value),
                            color = if (robot.rfidScannerConnectionStatus != USBConnectionStatus.CONNECTED) darkGray else contentTxt
                        )
                        Text(
                            text = stringResource(Res.string.speaker_sensor, speakerSensorConnectionStatusLabel.value),
                            color = if (robot.speakerSensorConnectionStatus != USBConnectionStatus.CONNECTED) darkGray else contentTxt
                        )
                        // The printer line grays by PrinterConnectionStatus rather than by
                        // USBConnectionStatus.
                        Text(
                            text = stringResource(Res.string.printer, printerConnectionStatusLabel.value),
                            color = if (robot.printerConnectionStatus != PrinterConnectionStatus.CONNECTED) darkGray else contentTxt
                        )
                        // Printer status appears only for a connected printer. It turns red for
                        // any value other than NORMAL or UNKNOWN, so UNKNOWN is shown in the
                        // normal color.
                        if (robot.printerConnectionStatus ==
                            PrinterConnectionStatus.CONNECTED
                        ) {
                            Text(
                                text = stringResource(Res.string.printer_status, printerStatusLabel.value),
                                color = if (robot.printerStatus !in listOf(
                                        PrinterStatus.NORMAL,
                                        PrinterStatus.UNKNOWN
                                    )
                                ) red
                                else contentTxt
                            )
                        }

                        Text(
                            text = stringResource(Res.string.has_network, robot.hasNetwork),
                            color = if (!robot.hasNetwork) red else contentTxt
                        )

                        Text(
                            text = stringResource(Res.string.showing_recalibration_alert, robot.showRecalibratePositionAlert),
                            color = if (robot.showRecalibratePositionAlert) red else contentTxt
                        )

                    }
                }
            }

            // Nested inside the card button, this toggle handles taps on its own 35 dp strip,
            // flipping expandDetails instead of navigating.
            Button(
                onClick = {
                    expandDetails = !expandDetails
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent, contentColor = contentTxt
                ),
                contentPadding = PaddingValues(
                    0.dp
                )
            ) {
                // The arrow points up while expanded and down while collapsed.
                Icon(
                    imageVector = if (expandDetails) Icons.Default.ArrowDropUp else Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
            }

        }
    }
}

/**
 * Passes robots without numRobots, so the header reads the no-robots string while robot cards
 * still render below it.
 */
@Preview
@Composable
fun RobotsViewContentPreview() {
    RobotsViewContent(
        navController = rememberNavController(),
        state = RobotsState(robots = getFakeRobots()),
        snackbarError = MutableSharedFlow(),
        onRefresh = {}
    )
}

/**
 * Sets numRobots from the list size, so the header count matches the cards shown.
 */
@Preview
@Composable
fun RobotsViewContentPreview2() {
    val robots = getFakeRobots()
    RobotsViewContent(
        navController = rememberNavController(),
        state = RobotsState(numRobots = robots.size, robots = robots),
        snackbarError = MutableSharedFlow(),
        onRefresh = {}
    )
}

/**
 * Empty list and zero count: only the no-robots header is shown.
 */
@Preview
@Composable
fun RobotsViewContentPreview3() {
    RobotsViewContent(
        navController = rememberNavController(),
        state = RobotsState(robots = listOf()),
        snackbarError = MutableSharedFlow(),
        onRefresh = {}
    )
}

/**
 * Updates the waitLocationTxt MutableState in a loop while the provided CoroutineScope is active.
 *
 * @param scope The CoroutineScope whose active state controls the loop.
 * @param robot The Robot object containing current wait location information.
 * @param waitLocationTxt MutableState to be updated with the new wait location string.
 */
private suspend fun waitLocationEffect(scope: CoroutineScope, robot: Robot, waitLocationTxt: MutableState<String>) {

    // Checking scope.isActive and suspending in delay both end the loop once the effect is
    // cancelled. Each pass rebuilds the whole string from scratch, so the countdown refreshes
    // about every 100 ms without text piling up.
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
                    // Remaining time uses whole epoch seconds, so it can be 0 before expiry. With
                    // now at 10.2 s and expiresAt at 10.8 s the difference is 0 and no countdown
                    // is appended, while 10.9 s and 11.2 s give 1. The seconds value, e.g. 3725,
                    // is handed to secondsToHoursMinutesSeconds for formatting.
                    val timeTilExpires = Utility.secondsToHoursMinutesSeconds(timeTilExpiresInSec)
                    // The countdown is appended directly after the action intent, with no
                    // separator added here. An expired temporary location adds nothing at all and
                    // leaves only the default line.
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

/**
 * Run by the LaunchedEffect keyed on robotConnectionStatus, so the robot status label is rewritten
 * once per change of that status.
 */
private suspend fun robotConnectionStatusEffect(robot: Robot, state: MutableState<String>) {
    state.value = robot.robotConnectionStatus.getLabel()
}

/**
 * Feeds the light line, which only shows while details are expanded, though this runs whenever
 * lightConnectionStatus changes.
 */
private suspend fun lightConnectionStatusEffect(robot: Robot, state: MutableState<String>) {
    state.value = robot.lightConnectionStatus.getLabel()
}

private suspend fun buttonConnectionStatusEffect(robot: Robot, state: MutableState<String>) {
    // Compose readers of this state see the new label; nothing is kept between calls.
    state.value = robot.buttonsReceiverConnectionStatus.getLabel()
}

/**
 * Same pattern for the RFID scanner line, keyed on rfidScannerConnectionStatus.
 */
private suspend fun rfidScannerConnectionStatusEffect(robot: Robot, state: MutableState<String>) {
    state.value = robot.rfidScannerConnectionStatus.getLabel()
}

private suspend fun speakerSensorConnectionStatusEffect(robot: Robot, state: MutableState<String>) {
    // There is no suspension point, so the write is done before it returns.
    state.value = robot.speakerSensorConnectionStatus.getLabel()
}

/**
 * Writes the printer connection label; the printer status line shown under a connected printer
 * reads a different state.
 */
private suspend fun printerConnectionStatusEffect(robot: Robot, state: MutableState<String>) {
    state.value = robot.printerConnectionStatus.getLabel()
}

private suspend fun printerStatusEffect(robot: Robot, state: MutableState<String>) {
    // Shows printerStatus, which is separate from the label that printerConnectionStatusEffect
    // writes.
    state.value = robot.printerStatus.getLabel()
}
