/*
 * Renders a robot's task queue as a lazy column: a header item with an info box, a task count and
 * an optional start button, then one reorderable card per task, then a trailing spacer. The
 * component holds no list state of its own; each accepted drag or accessibility move builds a new
 * list and hands it to onListUpdated, and the new order only shows once the caller passes it back
 * as items. Both move paths only move a Queued task to a position held by another Queued task.
 * Each card runs its own coroutine that ticks every 100 ms to show how long until the task may
 * start, and fills its title and status labels from LaunchedEffect blocks.
 */
package com.lanrorex.userapp.views.home.robots.robotTasks.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.ui.theme.darkGreen
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.orange
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.shared.compose.ui.theme.skyBlue
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ButtonWithIcon
import com.lanrorex.userapp.shared.compose.views.reusableComponents.InfoBox
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedbackType
import com.lanrorex.userapp.shared.compose.views.reusableComponents.rememberReorderHapticFeedback
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.robot.RobotTaskStatus
import com.lanrorex.userapp.shared.models.robot.getDescription
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.humanReadable
import com.lanrorex.userapp.shared.utility.extensions.msUntil
import com.lanrorex.userapp.views.home.robots.robotTasks.fakeRobotTasks

import io.github.aakira.napier.Napier

import kotlin.math.ceil
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.can_start_in
import belbevex.composeapp.generated.resources.move_down
import belbevex.composeapp.generated.resources.move_up
import belbevex.composeapp.generated.resources.no_robot_tasks_to_do
import belbevex.composeapp.generated.resources.reset_wait_location
import belbevex.composeapp.generated.resources.start_next_task
import belbevex.composeapp.generated.resources.total_robot_tasks_to_do

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Callers must keep numTasks, items and the flags consistent themselves; numTasks only picks the
 * header text, so 0 shows the empty message even if items is not empty. Task keys come from
 * RobotTask.hashCode, so two tasks with equal hash codes would give the lazy list duplicate keys.
 */
@Composable
fun RobotTasksReorderableList(
    modifier: Modifier = Modifier,
    numTasks: Int,
    items: List<RobotTask>,
    onListUpdated: (List<RobotTask>) -> Unit,
    onSelectedTaskDelete: (selectedTask: RobotTask) -> Unit,
    startNextTask: () -> Unit,
    loadingStartNextTask: Boolean,
    showStartNextTaskButton: Boolean,
    infoTxt: String,
    showResetDefaultLocationBtn: Boolean,
    resetDefaultLocation: () -> Unit
) {

    // Reused by the reorder callback, which fires a MOVE pulse for every move the library reports.
    val haptics = rememberReorderHapticFeedback()
    val lazyListState = rememberLazyListState()
    // The library reports from and to as lazy-list positions, not list indices, so the callback
    // subtracts one for the header. A move involving the header (0 becomes -1) or the trailing
    // spacer (items.size + 1 becomes items.size) throws on the list lookup, lands in the catch
    // block and changes nothing.
    val reorderableLazyColumnState = rememberReorderableLazyListState(lazyListState = lazyListState) { from, to ->
        try {
            // Prohibit reordering of a non-queued task; index 0 is the header item
            if (items[from.index-1].status == RobotTaskStatus.Queued && items[to.index-1].status == RobotTaskStatus.Queued) {
                // Example: items [A Running, B Queued, C Queued], dragging lazy index 2 onto 3
                // checks items[1] and items[2], both Queued; removeAt(1) takes B leaving [A, C],
                // then add(2, B) gives [A, C, B].
                val updatedItems = items.toMutableList().apply {
                    // The target is clamped to 0..items.size - 1; the status check above has
                    // already read items[to.index-1], so the index is in range by this point.
                    val toIdx = (to.index-1).coerceIn(0, items.size - 1)
                    add(toIdx, removeAt(from.index-1))
                }

                // Only the copy is sent out and items itself is never mutated, so both the drag
                // and the final order depend on the caller recomposing with the new list.
                onListUpdated(updatedItems)
            }
        } catch (e: Exception) {
            // Out-of-range positions and any exception thrown inside onListUpdated end here and
            // are only logged.
            Napier.e("Error reordering tasks", e)
        }
        // Runs after the try/catch, so the haptic pulse fires even when the move was refused or
        // failed.
        haptics.performHapticFeedback(ReorderHapticFeedbackType.MOVE)
    }

    // Lazy indices: 0 is the header, 1..items.size are tasks and items.size + 1 is the trailing
    // spacer; the reorder callback's minus-one offset depends on this layout.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(1.dp),
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing)
    ) {

        // The header has no key and is not wrapped in ReorderableItem, so it cannot itself be
        // dragged.
        item {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = itemTopBottomSpacing),
                verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                InfoBox {
                    Text(infoTxt)

                    // A height of 20 dp with zero content padding keeps the reset button to about
                    // one text line inside the info box.
                    if (showResetDefaultLocationBtn) {
                        TextButton(
                            onClick = resetDefaultLocation,
                            modifier = Modifier.height(20.dp),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(text = stringResource(resource = Res.string.reset_wait_location))
                        }
                    }
                }

                // The count comes from numTasks, not items.size; 0 selects the empty message, and
                // any other value is formatted into the total string.
                Text(
                    text = if (numTasks == 0) stringResource(Res.string.no_robot_tasks_to_do)
                    else stringResource(Res.string.total_robot_tasks_to_do, numTasks),
                    textAlign = TextAlign.Center,
                )

                // While loadingStartNextTask is true the button stays visible but disabled, so
                // repeat taps are ignored during a pending start.
                if (showStartNextTaskButton) {
                    ButtonWithIcon(
                        containerColor = darkGreen,
                        onClick = startNextTask,
                        icon = Icons.Default.PlayArrow,
                        buttonText = stringResource(Res.string.start_next_task),
                        disabled = loadingStartNextTask
                    )
                }
            }
        }

        // Each task's key is its hashCode, and the same value is passed to ReorderableItem below;
        // the reorder state matches items by key, so the two must stay identical.
        items(items.size, key = { items[it].hashCode() }) { index ->
            val item = items[index]
            ReorderableItem(
                state = reorderableLazyColumnState,
                key = item.hashCode()
            ) { _ ->

                val interactionSource = remember { MutableInteractionSource() }

                // Resolved here in composable scope because the semantics block below is not
                // composable and cannot call stringResource.
                val moveUpLabel = stringResource(Res.string.move_up)
                val moveDownLabel = stringResource(Res.string.move_down)

                // These accessibility actions use item indices directly, with no header offset,
                // and like dragging they only move a Queued task past another Queued task.
                // Returning false tells the accessibility service that the move was impossible.
                Card(modifier = Modifier.semantics {
                    // index and items are captured at composition; after onListUpdated, the
                    // caller's recomposition rebuilds these actions with fresh values.
                    customActions = listOf(
                        CustomAccessibilityAction(
                            label = moveUpLabel,
                            action = {
                                if (index > 0 && items[index].status == RobotTaskStatus.Queued && items[index - 1].status == RobotTaskStatus.Queued) {
                                    // Example: index 2 with items[1] and items[2] both Queued
                                    // removes the task at 2 and reinserts it at 1, swapping the
                                    // two neighbours.
                                    val updatedItems = items.toMutableList().apply {
                                        add(index - 1, removeAt(index))
                                    }

                                    onListUpdated(updatedItems)

                                    true
                                } else {
                                    false
                                }
                            }
                        ),
                        CustomAccessibilityAction(
                            label = moveDownLabel,
                            action = {
                                if (index < items.size - 1 && items[index].status == RobotTaskStatus.Queued && items[index + 1].status == RobotTaskStatus.Queued) {
                                    // Mirror of move up: the index < items.size - 1 check keeps
                                    // the last card from moving past the end, and add(index + 1)
                                    // after removeAt(index) swaps it with the next task.
                                    val updatedItems = items.toMutableList().apply {
                                        add(index + 1, removeAt(index))
                                    }

                                    onListUpdated(updatedItems)

                                    true
                                } else {
                                    false
                                }
                            }
                        )
                    )
                }) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(end = containerPaddingNormal)
                            .padding(vertical = containerPaddingNormal),
                        horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // currentDate and msToStart are remembered once per card and afterwards
                        // changed only by the countdown coroutine; canStartAt goes through
                        // rememberUpdatedState so that coroutine, started once, still reads the
                        // latest item.canStartAt.
                        val currentDate = remember { mutableStateOf(Utility.getCurrentInstant()) }
                        val canStartAt = rememberUpdatedState(item.canStartAt)
                        // Starting value: if canStartAt is 5 s ahead, msToStart begins near 5000;
                        // a value of 0 or less hides the badge from the first frame.
                        val msToStart = remember {
                            mutableStateOf(currentDate.value.msUntil(canStartAt.value))
                        }

                        // Keyed on Unit, so the loop starts once when the card enters composition
                        // and is cancelled when it leaves; it does not restart when item changes.
                        LaunchedEffect(Unit) {
                            startMsToStartCountdown(currentDate, msToStart, canStartAt)
                        }

                        // Fixed 45 dp blank slot at the start of the row, ahead of the task text.
                        Spacer(
                            modifier = Modifier
                                .size(45.dp)
                        )

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing)
                            ) {

                                // Starts empty and is filled by the effect below, so the first
                                // frame shows a blank title; keying on item reruns the effect
                                // whenever the task value changes.
                                val itemLabel = remember { mutableStateOf("") }
                                LaunchedEffect(item) {
                                    updateItemLabel(item, itemLabel)
                                }

                                Text(itemLabel.value)

                                Text(item.createdAt.humanReadable(), style = MaterialTheme.typography.bodySmall)

                                // Status
                                val status = rememberUpdatedState(item.status)
                                // The colour when has no else branch, so it must cover every
                                // RobotTaskStatus value; adding a status means adding a colour
                                // here.
                                Column(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(80.dp))
                                        .background(
                                            when (status.value) {
                                                RobotTaskStatus.Queued -> darkGray
                                                RobotTaskStatus.Running -> darkGreen
                                                RobotTaskStatus.Paused -> orange
                                                RobotTaskStatus.Navigating -> skyBlue
                                            }
                                        )
                                        .padding(horizontal = 15.dp, vertical = 5.dp),
                                ) {
                                    // Like the title, the status text is empty until the effect
                                    // runs, and it is recomputed each time status.value changes.
                                    val statusLabel = remember { mutableStateOf("") }
                                    LaunchedEffect(status.value) {
                                        updateStatusLabel(status, statusLabel)
                                    }
                                    Text(statusLabel.value, color = Color.White)
                                }

                                // The badge shows only while msToStart is positive; once the
                                // countdown loop has brought it to 0 or below it stays hidden.
                                if (msToStart.value > 0) {
                                    // Milliseconds are rounded up to whole seconds, e.g. 1500 ms
                                    // gives 2 s and 1 ms gives 1 s, so the badge never reads zero
                                    // while it is showing.
                                    val humanReadableStartTimer = Utility.secondsToHoursMinutesSeconds(ceil(msToStart.value / 1000.0).toLong())
                                    Column(
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(80.dp))
                                            .background(darkBlue)
                                            .padding(horizontal = 15.dp, vertical = 5.dp),
                                    ) {
                                        Text(stringResource(Res.string.can_start_in, humanReadableStartTimer), color = Color.White)
                                    }
                                }
                            }

                            // Deletion is handed straight to the caller with the item; nothing
                            // here removes it from the list.
                            IconButton(
                                modifier = Modifier.size(40.dp),
                                onClick = { onSelectedTaskDelete(item) },
                                content = {
                                    Icon(imageVector = Icons.Filled.Cancel, contentDescription = null, modifier = Modifier.fillMaxSize(), tint = red)
                                }
                            )
                        }
                    }
                }
            }
        }
        // This trailing spacer adds space after the last card. Its lazy index is items.size + 1,
        // which fails the bounds check in the reorder callback.
        item {
            // Sized itemTopBottomSpacing; together with the spacedBy gap before it, this leaves
            // twice that spacing below the last card.
            Spacer(modifier = Modifier.size(itemTopBottomSpacing))
        }
    }
}

/**
 * Preview with fakeRobotTasks and the start button in its loading, disabled state.
 */
@Preview
@Composable
fun RobotTasksReorderableListPreview() {
    MaterialTheme {
        // Preview content with the fake task list
        Box(
            modifier = Modifier.fillMaxSize()
                .background(color = Color.White)
        ) {
            // numTasks is taken from the same list passed as items, so the two always agree in
            // this preview.
            val items = fakeRobotTasks
            RobotTasksReorderableList(
                items = items,
                numTasks = items.size,
                onListUpdated = {},
                onSelectedTaskDelete = {},
                startNextTask = {},
                loadingStartNextTask = true,
                showStartNextTaskButton = true,
                infoTxt = "Message",
                showResetDefaultLocationBtn = true,
                resetDefaultLocation = {}
            )
        }
    }
}

/**
 * Renders the empty case: the header shows the no-tasks message and items(0) builds no cards.
 */
@Composable
fun RobotTasksReorderableListPreview2() {
    MaterialTheme {
        // Preview content with an empty task list
        Box(
            modifier = Modifier.fillMaxSize()
                .background(color = Color.White)
        ) {
            // Empty case: numTasks is 0 to match the empty list, and the start button is not
            // loading.
            RobotTasksReorderableList(
                items = listOf(),
                numTasks = 0,
                onListUpdated = {},
                onSelectedTaskDelete = {},
                startNextTask = {},
                loadingStartNextTask = false,
                showStartNextTaskButton = true,
                infoTxt = "Message",
                showResetDefaultLocationBtn = true,
                resetDefaultLocation = {}
            )
        }
    }
}

// Refreshes the current time every 100 ms and, while the task cannot start yet,
// updates the remaining milliseconds until it can.
suspend fun CoroutineScope.startMsToStartCountdown(
    currentDate: MutableState<Instant>,
    msToStart: MutableState<Long>,
    canStartAt: State<Instant>
) {
    // isActive turns false when the LaunchedEffect is cancelled, and delay throws
    // CancellationException on cancel, so the loop ends with its card.
    while (isActive) {
        // With 100 ms ticks, the rounded-up seconds shown on the badge change at most about 100 ms
        // late.
        delay(100)
        currentDate.value = Utility.getCurrentInstant()

        // Once msToStart is 0 or less it is no longer recomputed, so a later change to canStartAt
        // does not bring the badge back.
        if (msToStart.value > 0)
            msToStart.value =
                currentDate.value.msUntil(canStartAt.value)
    }
}

/**
 * Copies the task's description into the state the card title reads; it is called from
 * LaunchedEffect(item), so it reruns for each new item value.
 */
suspend fun updateItemLabel(item: RobotTask, itemLabel: MutableState<String>)
{
    itemLabel.value = item.getDescription()
}

/**
 * Reads the status through its State holder at call time and stores the matching label for the
 * status pill.
 */
suspend fun updateStatusLabel(status: State<RobotTaskStatus>, statusLabel: MutableState<String>)
{
    statusLabel.value = status.value.getLabel()
}
