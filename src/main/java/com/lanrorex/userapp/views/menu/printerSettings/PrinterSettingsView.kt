/*
 * Builds the printer settings screen in Compose. PrinterSettingsView collects the view model's
 * state and hands it, with the view model's methods as callbacks, to PrinterSettingsContent, which
 * holds no state of its own. That composable draws the global print switch and font size choice,
 * plus one DesktopPrinterConfigItem card per desktop printer config. Each card reports changes
 * through id-free callbacks, and the content layer adds the config id before they reach the view
 * model. The five per-field edits all end in onDesktopPrinterConfigUpdated, each with a single
 * named argument. CopiesRow only proposes the current count plus or minus one and leaves limits to
 * its caller.
 */
package com.lanrorex.userapp.views.menu.printerSettings

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.add
import belbevex.composeapp.generated.resources.delete
import belbevex.composeapp.generated.resources.enable_prints
import belbevex.composeapp.generated.resources.non_orderable_items
import belbevex.composeapp.generated.resources.not_set
import belbevex.composeapp.generated.resources.printer
import belbevex.composeapp.generated.resources.printer_settings
import belbevex.composeapp.generated.resources.refresh_page
import belbevex.composeapp.generated.resources.summary_and_summary_data
import belbevex.composeapp.generated.resources.test_print
import com.lanrorex.userapp.shared.compose.ui.theme.IconSize
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingSmall
import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.shared.compose.views.main.BaseView
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToast
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToastType
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BlueButton
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ButtonWithIcon
import com.lanrorex.userapp.shared.compose.views.reusableComponents.LoadingIcon
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ScrollView
import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrinterWidthOption
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.stringResource
import com.lanrorex.userapp.shared.constants.MAX_DESKTOP_PRINTER_CONFIGS

/**
 * Serializable singleton with the same name as the composable below; they don't clash because one
 * is a type and the other a function. It has no fields, so it always serializes to the same value.
 */
@Serializable
object PrinterSettingsView

/**
 * Binds the view model to the stateless content. Every user action goes out through a view model
 * method, and the result comes back as a new state, which triggers a recomposition.
 */
@Composable
fun PrinterSettingsView(
    viewModel: PrinterSettingsViewModel,
    navController: NavHostController
) {
    OnLifecycleEvent(viewModel)
    // collectAsState subscribes for as long as this composable stays in composition. Reading
    // .value here makes every new state emission recompose the whole screen.
    val state = viewModel.state.collectAsState().value

    // Each per-field lambda passes only the one field that changed, as a named argument, and
    // leaves the others at the method's defaults. Test print gets the whole config object from the
    // state being drawn.
    PrinterSettingsContent(
        navController = navController,
        state = state,
        toastMessages = viewModel.toastMessages,
        successToastMessages = viewModel.successToastMessages,
        onTogglePrintingEnabled = viewModel::onTogglePrintingEnabled,
        onFontSizeSelected = viewModel::onFontSizeSelected,
        onRefreshDesktopPrinters = viewModel::onRefreshDesktopPrinters,
        onAddDesktopPrinter = viewModel::onAddDesktopPrinter,
        onRemoveDesktopPrinter = viewModel::onRemoveDesktopPrinter,
        onPrinterNameSelected = { id, name -> viewModel.onDesktopPrinterConfigUpdated(id, printerName = name) },
        onPrinterWidthSelected = { id, width -> viewModel.onDesktopPrinterConfigUpdated(id, manualPrinterWidth = width) },
        onPrintCopiesChanged = { id, copies -> viewModel.onDesktopPrinterConfigUpdated(id, printCopies = copies) },
        onSummaryCopiesChanged = { id, copies -> viewModel.onDesktopPrinterConfigUpdated(id, summaryCopies = copies) },
        onPrintCopiesForNonOrdersChanged = { id, enabled -> viewModel.onDesktopPrinterConfigUpdated(id, printCopiesForNonOrders = enabled) },
        onTestPrintClicked = { config -> viewModel.onTestPrintClicked(config) },
    )
}

/**
 * Draws everything from its parameters and holds no state outside the printer cards, so the screen
 * shows exactly what the given state says. Any change must travel out through a callback and come
 * back as a new state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrinterSettingsContent(
    navController: NavHostController,
    state: PrinterSettingsState,
    toastMessages: SharedFlow<String>,
    successToastMessages: SharedFlow<String>,
    onTogglePrintingEnabled: () -> Unit,
    onFontSizeSelected: (PrinterFontSize) -> Unit,
    onRefreshDesktopPrinters: () -> Unit,
    onAddDesktopPrinter: () -> Unit,
    onRemoveDesktopPrinter: (String) -> Unit,
    onPrinterNameSelected: (String, String) -> Unit,
    onPrinterWidthSelected: (String, PrinterWidthOption) -> Unit,
    onPrintCopiesChanged: (String, Int) -> Unit,
    onSummaryCopiesChanged: (String, Int) -> Unit,
    onPrintCopiesForNonOrdersChanged: (String, Boolean) -> Unit,
    onTestPrintClicked: (DesktopPrinterConfig) -> Unit,
) {
    // Test print results: "sent" as a success, the reasons it could not print as errors.
    BetterToast(messages = successToastMessages, BetterToastType.Success)
    BetterToast(messages = toastMessages, BetterToastType.Error)

    BaseView(
        navController = navController,
        title = stringResource(Res.string.printer_settings),
        actions = {
            // Reads the installed printers again, e.g. after one was added to the system.
            IconButton(onClick = onRefreshDesktopPrinters) {
                // The refresh_page string also serves as the icon's content description for
                // accessibility.
                Icon(Icons.Default.Refresh, stringResource(Res.string.refresh_page))
            }
        }
    ) {
        // The whole column scrolls, so a long list of printer cards stays reachable on small
        // screens.
        ScrollView {
            Column(
                modifier = Modifier.padding(containerPaddingNormal),
                verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The new checked value is dropped and the toggle callback is called instead.
                    // The switch then shows whatever printingEnabled the next state carries, not
                    // its own guess.
                    Switch(checked = state.printingEnabled, onCheckedChange = { onTogglePrintingEnabled() })
                    Text(stringResource(Res.string.enable_prints))
                }

                SingleChoiceSegmentedButtonRow {
                    // The enum order sets both the button order and the shape: itemShape rounds
                    // the outer corners from index and count, so Regular at index 0 of 2 gets the
                    // rounded start and Large at index 1 the rounded end. The label is the raw
                    // constant name, so renaming a constant changes the visible text.
                    PrinterFontSize.entries.forEachIndexed { index, fontSize ->
                        SegmentedButton(
                            selected = fontSize == state.selectedFontSize,
                            onClick = { onFontSizeSelected(fontSize) },
                            shape = SegmentedButtonDefaults.itemShape(index = index, count = PrinterFontSize.entries.size),
                            label = { Text(fontSize.name) }
                        )
                    }
                }

                // No key() is given, so Compose matches cards by position. If a config above an
                // open card is removed, that card's remembered dropdown state passes to the config
                // that moves into its slot. isTestPrinting compares against the single
                // selectedPrinterId, so at most one card shows the loading icon.
                state.desktopPrinterConfigs.forEach { config ->
                    DesktopPrinterConfigItem(
                        config = config,
                        printerNames = state.desktopPrinterNames,
                        isTestPrinting = state.selectedPrinterId == config.id,
                        onRemove = { onRemoveDesktopPrinter(config.id) },
                        onPrinterNameSelected = { onPrinterNameSelected(config.id, it) },
                        onPrinterWidthSelected = { onPrinterWidthSelected(config.id, it) },
                        onPrintCopiesChanged = { onPrintCopiesChanged(config.id, it) },
                        onSummaryCopiesChanged = { onSummaryCopiesChanged(config.id, it) },
                        onPrintCopiesForNonOrdersChanged = { onPrintCopiesForNonOrdersChanged(config.id, it) },
                        onTestPrintClicked = { onTestPrintClicked(config) },
                    )
                }

                // The view model ignores adds past 10 printers; the button shows it.
                ButtonWithIcon(
                    onClick = onAddDesktopPrinter,
                    icon = Icons.Default.Add,
                    buttonText = stringResource(Res.string.add),
                    disabled = state.desktopPrinterConfigs.size >= MAX_DESKTOP_PRINTER_CONFIGS
                )
            }
        }
    }
}

/**
 * Draws one desktop printer config as a bordered card with printer picker, delete button, width
 * choice, copy steppers, non-order switch and test print. Its only local state is whether the
 * printer name menu is open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DesktopPrinterConfigItem(
    config: DesktopPrinterConfig,
    printerNames: List<String>,
    isTestPrinting: Boolean,
    onRemove: () -> Unit,
    onPrinterNameSelected: (String) -> Unit,
    onPrinterWidthSelected: (PrinterWidthOption) -> Unit,
    onPrintCopiesChanged: (Int) -> Unit,
    onSummaryCopiesChanged: (Int) -> Unit,
    onPrintCopiesForNonOrdersChanged: (Boolean) -> Unit,
    onTestPrintClicked: () -> Unit,
) {
    // remember keeps the flag across recompositions only while the card stays in composition, so a
    // card that leaves and comes back starts with its menu closed.
    var showPrinterNames by remember { mutableStateOf(false) }

    // Modifier order matters here. The border is drawn at the outer edge first, and the padding
    // after it keeps the content off the line; with the two swapped, the border would sit inside
    // the padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(width = Dp.Hairline, color = darkGray, shape = RoundedCornerShape(containerPaddingSmall))
            .padding(containerPaddingSmall),
        verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing)
    ) {
        // SpaceBetween pushes the printer picker to the start and the delete icon to the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The installed printers to choose from, as last read by the view model.
            Box {
                // A null printerName is replaced by the not_set text, which then fills the printer
                // string's placeholder just as a real name would.
                BlueButton(
                    text = stringResource(Res.string.printer, config.printerName ?: stringResource(Res.string.not_set)),
                    onClick = { showPrinterNames = true }
                )
                // The menu is anchored to the enclosing Box, and tapping outside closes it through
                // onDismissRequest. With an empty printerNames list it opens with no entries.
                DropdownMenu(expanded = showPrinterNames, onDismissRequest = { showPrinterNames = false }) {
                    // Only the names from the last read are offered. A saved name that is no
                    // longer installed still shows on the button but has no entry here.
                    printerNames.forEach { name ->
                        DropdownMenuItem(
                            text = { Text(name) },
                            onClick = {
                                showPrinterNames = false
                                onPrinterNameSelected(name)
                            }
                        )
                    }
                }
            }
            // Deletes at once by calling onRemove with no confirmation step in this card.
            IconButton(onClick = onRemove) {
                Icon(Icons.Default.Delete, stringResource(Res.string.delete), tint = red)
            }
        }

        // Shows one button per PrinterWidthOption; the button equal to manualPrinterWidth is shown
        // as selected.
        SingleChoiceSegmentedButtonRow {
            // Shapes follow the same index and count rule as the font size row, so adding an enum
            // constant adds a button and reshapes its neighbours.
            PrinterWidthOption.entries.forEachIndexed { index, width ->
                SegmentedButton(
                    selected = width == config.manualPrinterWidth,
                    onClick = { onPrinterWidthSelected(width) },
                    shape = SegmentedButtonDefaults.itemShape(index = index, count = PrinterWidthOption.entries.size),
                    // Width58mm reads as 58mm.
                    label = { Text(width.name.removePrefix("Width")) }
                )
            }
        }

        // The view model keeps copies within 1..10 and summary copies within 1..copies.
        CopiesRow(
            label = { Icon(Icons.Default.ContentCopy, null) },
            copies = config.printOptions.printCopies,
            onCopiesChanged = onPrintCopiesChanged
        )
        // Summary copies use the same stepper as print copies and send the same raw plus or minus
        // one values.
        CopiesRow(
            label = { Text(stringResource(Res.string.summary_and_summary_data)) },
            copies = config.printOptions.summaryCopies,
            onCopiesChanged = onSummaryCopiesChanged
        )
        // Off: prints without orders come out once; on: they get all the copies above.
        Row(
            horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike the global switch above, this one passes the new Boolean straight to its
            // callback.
            Switch(
                checked = config.printOptions.printCopiesForNonOrders,
                onCheckedChange = onPrintCopiesForNonOrdersChanged
            )
            // Decorative icon with no content description; the text after it carries the meaning.
            Icon(Icons.Default.ContentCopy, null)
            Text(stringResource(Res.string.non_orderable_items))
        }

        // While a test print is sent on this printer its button gives way to a loading icon.
        if (isTestPrinting) {
            // Swapping the button for the loading icon blocks a second test print on this card
            // until selectedPrinterId changes, while the buttons of other cards stay usable.
            LoadingIcon(IconSize.SMALL)
        } else {
            ButtonWithIcon(
                onClick = onTestPrintClicked,
                icon = Icons.Default.Print,
                buttonText = stringResource(Res.string.test_print)
            )
        }
    }
}

/**
 * Stateless stepper: it shows copies and asks for copies minus one or plus one. Clamping is left
 * to whoever receives onCopiesChanged, so at copies 1 the minus button still sends 0.
 */
@Composable
private fun CopiesRow(
    label: @Composable () -> Unit,
    copies: Int,
    onCopiesChanged: (Int) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        label()
        // Both lambdas capture the copies value of this composition. Two quick taps before the new
        // state arrives send the same value twice; at 3, both plus taps send 4.
        IconButton(onClick = { onCopiesChanged(copies - 1) }) { Icon(Icons.Default.Remove, null) }
        // Shows the count exactly as passed in, with no local copy, so it changes only when the
        // state does.
        Text(copies.toString())
        IconButton(onClick = { onCopiesChanged(copies + 1) }) { Icon(Icons.Default.Add, null) }
    }
}
