/*
 * Renders a scrolling list of print tasks: a header item with a count or empty-state title and a
 * platform-specific hint, then one card per task, then a bottom spacer. While the printer is
 * connected, the header also shows a printing toggle and, in current-print mode with tasks
 * present, a delete-all button. The composable keeps no task data of its own: the caller supplies
 * tasks, count, mode, the enabled flag and the list state, and every user action goes back out
 * through a callback. Printer connection state is read from AppState.printerConnectionStatus,
 * collected separately in the header and in each card. getFakePrintTasks builds five sample tasks
 * that the two previews pass in, one preview per mode.
 */
package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.orange
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.shared.compose.ui.theme.IconSize
import com.lanrorex.userapp.shared.compose.views.reusableComponents.InfoBox
import com.lanrorex.userapp.shared.compose.views.reusableComponents.LazyColumnWithScrollbar
import com.lanrorex.userapp.shared.compose.views.reusableComponents.LoadingIcon
import com.lanrorex.userapp.shared.compose.views.reusableComponents.Status
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.CustomerRequestItem
import com.lanrorex.userapp.shared.models.CustomerRequestItemOperation
import com.lanrorex.userapp.shared.models.CustomerRequestItemType
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.openai.RequestItems
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.humanReadable
import com.lanrorex.userapp.views.home.printTasks.PrintTasksMode
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.delete_all_current_prints
import belbevex.composeapp.generated.resources.location_and_location_name
import belbevex.composeapp.generated.resources.print_tasks_hint
import belbevex.composeapp.generated.resources.print_tasks_hint_desktop
import belbevex.composeapp.generated.resources.no_orders_queued_for_print
import belbevex.composeapp.generated.resources.no_print_tasks
import belbevex.composeapp.generated.resources.total_print_tasks
import belbevex.composeapp.generated.resources.enable_prints
import belbevex.composeapp.generated.resources.reprint
import belbevex.composeapp.generated.resources.reprinted
import belbevex.composeapp.generated.resources.requires_staff
import belbevex.composeapp.generated.resources.unknown

/**
 * The title uses numTasks, while the rows and the delete-all check use items, so the two can
 * differ if the caller passes different values. listState is passed in so the caller owns the
 * scroll position.
 */
@Composable
fun PrintTasksList(
    modifier: Modifier = Modifier,
    numTasks: Int,
    items: List<PrintTask>,
    onSelectedTaskDelete: (PrintTask) -> Unit,
    onItemSelected: (PrintTask) -> Unit,
    printTasksMode: PrintTasksMode,
    onReprint: (PrintTask) -> Unit,
    printingEnabled: Boolean,
    onTogglePrintingEnabled: () -> Unit,
    onDeleteAllCurrentPrints: () -> Unit,
    listState: LazyListState,
) {
    // This scope is tied to this composable, so reprint coroutines launched from the cards are
    // cancelled once the list leaves the composition.
    val scope = rememberCoroutineScope()
    // Horizontal padding is containerPaddingNormal, and itemTopBottomSpacing is the gap between
    // the header, each card and the trailing spacer.
    LazyColumnWithScrollbar(
        modifier = modifier.fillMaxSize(),
        state = listState,
        contentPadding =
            PaddingValues(
                start = containerPaddingNormal,
                top = 1.dp,
                end = containerPaddingNormal,
                bottom = 1.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
    ) {
        // The header item is always emitted, so the empty-state title still appears when there are
        // no tasks.
        item {
            // Collected inside this item, so a connection change recomposes the header content.
            val printerConnectionStatus by AppState.printerConnectionStatus.collectAsState()
            // Examples: numTasks 0 in CurrentPrintTasks gives no_orders_queued_for_print, and 0 in
            // any other mode gives no_print_tasks. 3 in either mode gives the total_print_tasks
            // text followed by ": 3".
            val title =
                if (numTasks == 0) {
                    if (printTasksMode == PrintTasksMode.CurrentPrintTasks) {
                        stringResource(Res.string.no_orders_queued_for_print)
                    } else {
                        stringResource(Res.string.no_print_tasks)
                    }
                } else {
                    "${stringResource(Res.string.total_print_tasks)}: $numTasks"
                }
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            InfoBox {
                Text(
                    when (platform) {
                        Platform.Desktop -> stringResource(Res.string.print_tasks_hint_desktop)
                        else -> stringResource(Res.string.print_tasks_hint)
                    },
                )
                // While disconnected, the info box shows only the hint, with no toggle and no
                // delete-all.
                if (printerConnectionStatus == PrinterConnectionStatus.CONNECTED) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(Res.string.enable_prints),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // The new checked value is ignored and onTogglePrintingEnabled takes no
                        // argument, so the switch only moves once the caller passes a changed
                        // printingEnabled.
                        Switch(
                            checked = printingEnabled,
                            onCheckedChange = { onTogglePrintingEnabled() },
                        )
                    }
                    // Delete-all appears only for current prints, and only while there is at least
                    // one item to delete.
                    if (printTasksMode == PrintTasksMode.CurrentPrintTasks && items.isNotEmpty()) {
                        TextButton(
                            onClick = onDeleteAllCurrentPrints,
                            modifier = Modifier.height(30.dp),
                            enabled = items.isNotEmpty(),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            Icon(
                                imageVector = Icons.Rounded.Delete,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(text = stringResource(Res.string.delete_all_current_prints), color = red)
                        }
                    }
                }
            }
        }
        // Rows are addressed by index with no key, so state remembered in a row (the title slot,
        // the reprint flag) stays with the position rather than with the task if the list shifts.
        items(
            items.size,
        ) { index ->
            val printTask = items[index]
            val customerRequest = printTask.customerRequest
            val interactionSource = remember { MutableInteractionSource() }

            // A tap anywhere on the card selects the task, while the delete and reprint buttons
            // inside handle their own taps.
            Card(
                onClick = { onItemSelected(printTask) },
                interactionSource = interactionSource,
            ) {
                Row(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(containerPaddingNormal),
                    horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the text column the width left over after the trailing
                        // delete or reprint control.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The config name line is shown only when the lookup returns a
                            // non-null, non-blank string.
                            Utility.getPrintConfigName(printTask)?.takeIf { it.isNotBlank() }?.let {
                                Text(
                                    text = it,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                            Text(text = "${printTask.requestNumber}")
                            // The slot starts with an empty title. It shows the resolved text once
                            // loadPrintTitle returns.
                            val printTitle = remember { mutableStateOf("") }
                            // Keyed on printTask, so when a different task lands at this index the
                            // running load is cancelled and a new one starts for that task.
                            LaunchedEffect(printTask) {
                                loadPrintTitle(printTask, printTitle)
                            }
                            Text(text = printTitle.value)
                            // Example: for staff text "Zwei Bier" and English "Two beers", this
                            // shows "Zwei Bier (Two beers)". When both strings are equal, as in
                            // the fake tasks, the text appears only once.
                            Text(
                                text =
                                    buildString {
                                        append(customerRequest.summary.translateForStaff)
                                        if (customerRequest.summary.translateToEnglish != customerRequest.summary.translateForStaff) {
                                            append(" (${customerRequest.summary.translateToEnglish})")
                                        }
                                    },
                            )
                            // The location line is shown only for tasks without a remotePrintId,
                            // and a null location falls back to the unknown string. Every fake
                            // task sets remotePrintId, so the previews never show this line.
                            if (printTask.remotePrintId == null) {
                                Text(
                                    text =
                                        stringResource(
                                            Res.string.location_and_location_name,
                                            customerRequest.locationRequestShouldBeSentTo?.name
                                                ?: stringResource(
                                                    Res.string.unknown,
                                                ),
                                        ),
                                )
                            }
                            // The staff badge is hidden in RemotePrints mode. In the first preview
                            // it shows on request numbers 1, 3 and 5, the even indices.
                            if (customerRequest.requiresStaff && printTasksMode != PrintTasksMode.RemotePrints) {
                                Status(
                                    text = stringResource(Res.string.requires_staff),
                                    color = orange,
                                )
                            }
                            Text(
                                text = customerRequest.createdAt.humanReadable(),
                                style = MaterialTheme.typography.bodySmall,
                            )
                            // Null when the task has no lastPrintedAt, otherwise its
                            // human-readable form.
                            val lastPrintedAt = printTask.lastPrintedAt?.humanReadable()
                            val printerConnectionStatus by AppState.printerConnectionStatus.collectAsState()
                            // The print-status row is hidden only when the task has no print time
                            // and the printer is disconnected. A printed task always shows its
                            // time. An unprinted task shows the row in red with the unknown text
                            // while the printer is connected.
                            if (lastPrintedAt == null && printerConnectionStatus != PrinterConnectionStatus.CONNECTED) {
                            } else {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                                ) {
                                    // The primary color marks a known print time, and red marks an
                                    // unprinted task shown while connected.
                                    val color =
                                        if (lastPrintedAt != null) {
                                            MaterialTheme.colorScheme.primary
                                        } else {
                                            red
                                        }
                                    Icon(
                                        imageVector = Icons.Filled.Print,
                                        contentDescription = null,
                                        modifier = Modifier.size(20.dp),
                                        tint = color,
                                    )
                                    // Example: a printed task reads "<reprinted>: <time>", and an
                                    // unprinted one reads "<reprinted>: <unknown>".
                                    Text(
                                        text =
                                            "${stringResource(Res.string.reprinted)}: ${lastPrintedAt ?: stringResource(Res.string.unknown)}",
                                        color = color,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                            }
                        }

                        // The trailing control is a delete icon for current prints. In other modes
                        // it is a reprint button shown only while connected, and otherwise
                        // nothing.
                        if (printTasksMode == PrintTasksMode.CurrentPrintTasks) {
                            IconButton(
                                onClick = { onSelectedTaskDelete(printTask) },
                                modifier =
                                    Modifier
                                        .size(40.dp)
                                        .padding(start = itemStartEndSpacing),
                            ) {
                                Icon(
                                    imageVector = Icons.Rounded.Delete,
                                    contentDescription = null,
                                    modifier = Modifier.size(20.dp),
                                )
                            }
                        } else {
                            // This is collected again here, so the reprint button appears or
                            // disappears with the connection state independently of the header.
                            val printerConnectionStatus by AppState.printerConnectionStatus.collectAsState()
                            if (printerConnectionStatus == PrinterConnectionStatus.CONNECTED) {
                                // Starts true, so a newly composed row has its reprint button
                                // enabled. Because rows have no key, the flag belongs to the row's
                                // position.
                                val enableReprint = remember {
                                    mutableStateOf(
                                        true,
                                    )
                                }
                                // Tapping disables this row's button and shows the loading icon
                                // beside the label. A coroutine on the io context then sets
                                // enableReprint back to true after a delay. onReprint runs on the
                                // main thread before the flag changes.
                                Button(onClick = {
                                    onReprint(printTask)
                                    enableReprint.value = false
                                    scope.launch(Utility.CoroutineContextProvider.io) {
                                        // Runs in the composable's scope, so if the list leaves
                                        // the composition before the delay ends, this coroutine is
                                        // cancelled and the flag is not reset.
                                        enableReprintAfterDelay(enableReprint)
                                    }
                                }, modifier = Modifier.padding(start = itemStartEndSpacing), enabled = enableReprint.value) {
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                                    ) {
                                        // The spinner is shown before the label only while this
                                        // row's button is disabled.
                                        if (!enableReprint.value) {
                                            LoadingIcon(IconSize.SMALL, darkGray)
                                        }
                                        Text(text = stringResource(Res.string.reprint))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Adds 20.dp after the last card, on top of the itemTopBottomSpacing gap the arrangement
        // places before this item.
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Builds five tasks for indices 0 to 4. Request numbers run 1 to 5 and locations are "Table 1" to
 * "Table 5". Even indices set requiresStaff. Each task has the same three items with quantities 1,
 * 2 and 3 and identical summary translations. robotServiceName, remotePrintId and organizationId
 * are suffixed with the index, so every task has a remotePrintId.
 */
fun getFakePrintTasks(): List<PrintTask> =
    (0..4).map {
        PrintTask(
            requestNumber = it + 1,
            customerRequest =
                CustomerRequest(
                    requestItems =
                        RequestItems(
                            items =
                                listOf(
                                    CustomerRequestItem(
                                        operation = CustomerRequestItemOperation.ADD,
                                        type = CustomerRequestItemType.ORDERABLE,
                                        itemName =
                                            Translation(
                                                "Item 1",
                                                "Item 1",
                                                "Item 1",
                                            ),
                                        quantity = 1,
                                    ),
                                    CustomerRequestItem(
                                        operation = CustomerRequestItemOperation.ADD,
                                        type = CustomerRequestItemType.ORDERABLE,
                                        itemName =
                                            Translation(
                                                "Item 2",
                                                "Item 2",
                                                "Item 2",
                                            ),
                                        quantity = 2,
                                    ),
                                    CustomerRequestItem(
                                        operation = CustomerRequestItemOperation.ADD,
                                        type = CustomerRequestItemType.ORDERABLE,
                                        itemName =
                                            Translation(
                                                "Item 3",
                                                "Item 3",
                                                "Item 3",
                                            ),
                                        quantity = 3,
                                    ),
                                ),
                        ),
                    locationRequestShouldBeSentTo =
                        Location(
                            name = "Table ${it + 1}",
                            type = LocationType.TABLE,
                        ),
                    summary =
                        Translation(
                            "Fake print tasks",
                            "Fake print tasks",
                            "Fake print tasks",
                        ),
                    requiresStaff = it % 2 == 0,
                ),
            robotServiceName = "robot-service-$it",
            remotePrintId = "remote-$it",
            organizationId = "org-$it",
        )
    }

/**
 * Preview of current-print mode, with a delete icon on each card and, once connected, the toggle
 * and delete-all button in the header.
 */
@Preview
@Composable
fun PrintTasksReorderableListPreview() {
    MaterialTheme {
        // Current-prints sample with every callback a no-op. totalTasksCount
        // equals the list size, so the count matches the shown rows.
        Box(
            modifier = Modifier.fillMaxSize().background(color = Color.White),
            content = {
                val scope = Utility.getNewCoroutineScope()
                // Mark the printer as connected for this sample list
                scope.launch {
                    // With CONNECTED emitted, the header shows the switch and delete-all, and any
                    // task without lastPrintedAt shows the red print row.
                    AppState.printerConnectionStatus.emit(PrinterConnectionStatus.CONNECTED)
                }
                val tasks = getFakePrintTasks()
                val totalTasksCount = tasks.size
                PrintTasksList(
                    numTasks = totalTasksCount,
                    items = tasks,
                    onItemSelected = {},
                    onSelectedTaskDelete = {},
                    printTasksMode = PrintTasksMode.CurrentPrintTasks,
                    onReprint = {},
                    printingEnabled = true,
                    onDeleteAllCurrentPrints = {},
                    onTogglePrintingEnabled = {},
                    listState = rememberLazyListState(),
                )
            },
        )
    }
}

/**
 * Preview of RemotePrints mode. The staff badge is hidden in this mode and the location line is
 * hidden because every fake task has a remotePrintId. Nothing is emitted here, so the reprint
 * buttons and header toggle appear only if AppState already holds CONNECTED.
 */
@Preview
@Composable
fun PrintTasksReorderableListPreview2() {
    MaterialTheme {
        Box(
            modifier = Modifier.fillMaxSize().background(color = Color.White),
            content = {
                val tasks = getFakePrintTasks()
                val totalTasksCount = tasks.size
                PrintTasksList(
                    numTasks = totalTasksCount,
                    items = tasks,
                    onItemSelected = {},
                    onSelectedTaskDelete = {},
                    printTasksMode = PrintTasksMode.RemotePrints,
                    onReprint = {},
                    printingEnabled = true,
                    onDeleteAllCurrentPrints = {},
                    onTogglePrintingEnabled = {},
                    listState = rememberLazyListState(),
                )
            },
        )
    }
}
