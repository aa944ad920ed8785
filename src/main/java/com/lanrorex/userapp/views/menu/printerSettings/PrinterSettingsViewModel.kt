/*
 * Backs the printer settings screen: it mirrors printer settings from AppState into one
 * PrinterSettingsState flow, and it writes user changes back through
 * utilityService.saveUserSettings on IO coroutines. Desktop keeps a list of printer configs, each
 * tied to a system printer name. Mobile keeps a single mobile config with a connection type and a
 * Bluetooth device. Most handlers change the UI state at once and then persist a copy of
 * AppState.userSettings in a launched coroutine. Test prints take one of two paths: the mobile
 * path queues a PrintTask, and the desktop path prints directly through the printer binder.
 * One-off events such as toasts and Bluetooth permission requests go out on shared flows.
 */
package com.lanrorex.userapp.views.menu.printerSettings

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.CustomerRequestItem
import com.lanrorex.userapp.shared.models.CustomerRequestItemOperation
import com.lanrorex.userapp.shared.models.CustomerRequestItemType
import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.PrinterConnectionType
import com.lanrorex.userapp.shared.models.PrinterPrintOptions
import com.lanrorex.userapp.shared.models.PrinterWidthOption
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.openai.RequestItems
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.services.BluetoothPrinterDevice
import com.lanrorex.userapp.shared.services.IBluetoothPrinterService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.appState.AppStateUtilityService
import com.lanrorex.userapp.shared.services.printer.getAvailableDesktopPrinterNames
import com.lanrorex.userapp.shared.services.printer.getDetectedDesktopPrinterWidth
import com.lanrorex.userapp.shared.services.printer.IPrinterBinderService
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.Utility.CoroutineContextProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Clock
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.printer_test_print_requires_enabled
import belbevex.composeapp.generated.resources.printer_test_print_select_first
import belbevex.composeapp.generated.resources.summary_and_summary_data
import belbevex.composeapp.generated.resources.test_print
import belbevex.composeapp.generated.resources.test_print_failed
import belbevex.composeapp.generated.resources.test_print_item_1
import belbevex.composeapp.generated.resources.test_print_item_1_en
import belbevex.composeapp.generated.resources.test_print_item_2
import belbevex.composeapp.generated.resources.test_print_item_2_en
import belbevex.composeapp.generated.resources.test_print_item_3
import belbevex.composeapp.generated.resources.test_print_item_3_en
import belbevex.composeapp.generated.resources.test_print_sent
import belbevex.composeapp.generated.resources.test_print_summary_en
import com.lanrorex.userapp.shared.constants.MAX_DESKTOP_PRINTER_CONFIGS
import com.lanrorex.userapp.shared.constants.MAX_PRINT_COPIES
import com.lanrorex.userapp.shared.constants.MIN_PRINT_COPIES

/**
 * The print-enabled flag lives in dataStoreRepository, while all other printer settings are saved
 * as part of the user settings through utilityService. appStateUtilityService queues mobile test
 * prints, and printerBinderService prints desktop test pages straight away.
 */
class PrinterSettingsViewModel(
    private val utilityService: IUtilityService,
    private val appStateUtilityService: AppStateUtilityService,
    private val dataStoreRepository: DataStoreRepository,
    private val bluetoothPrinterService: IBluetoothPrinterService,
    private val printerBinderService: IPrinterBinderService,
) : ViewModelWithLifecycle() {

    /**
     * Every change replaces the whole value with a copy, so any field that a handler does not name
     * keeps its previous value.
     */
    val state = MutableStateFlow(PrinterSettingsState())

    /**
     * Only onDesktopPrinterConfigUpdated takes this lock. Each read of a config and its rewrite
     * and save therefore finish before the next update of that kind starts.
     */
    private val desktopConfigMutex = Mutex()

    /**
     * The flow is created with no replay and no buffer. An emit with no collector is lost, so the
     * screen must be collecting when a scan is requested. True is emitted both when permission is
     * missing and when Bluetooth is off.
     */
    private val _requestedBluetoothPermission = MutableSharedFlow<Boolean>()

    val requestedBluetoothPermission = _requestedBluetoothPermission.asSharedFlow()

    /**
     * Carries error and info texts, such as a missing printer, printing being disabled or a failed
     * desktop test print.
     */
    private val _toastMessages = MutableSharedFlow<String>()

    val toastMessages = _toastMessages.asSharedFlow()

    /**
     * Carries only the confirmation that a desktop test print was sent.
     */
    private val _successToastMessages = MutableSharedFlow<String>()

    val successToastMessages = _successToastMessages.asSharedFlow()

    /**
     * Preferences load asynchronously, so the first state the screen sees may still hold the
     * defaults of PrinterSettingsState.
     */
    init {
        refreshPrintingPreferences()
        viewModelScope.launch(CoroutineContextProvider.io) {
            // This collection runs for the life of viewModelScope. On every status emission it
            // copies the mobile connection type and device back into the state, which picks up
            // device changes made elsewhere.
            AppState.printerConnectionStatus.collect {
                // Keep the mobile printer selection in sync when the connection status changes
                val mobileConfig = AppState.userSettings.printerSettings.mobilePrinterConfig
                state.value =
                    state.value.copy(
                        connectionType = mobileConfig.connectionType,
                        bluetoothDeviceName = mobileConfig.bluetoothDeviceName,
                        bluetoothDeviceAddress = mobileConfig.bluetoothDeviceAddress,
                    )
            }
        }
    }

    /**
     * Reloads when the screen returns, so print settings and desktop printer lists changed in the
     * meantime are shown again.
     */
    override fun onResume() {
        super.onResume()
        refreshPrintingPreferences()
    }

    /**
     * The UI updates before the save. Only Large is stored as the large-font flag, so any other
     * size is persisted as false.
     */
    fun onFontSizeSelected(fontSize: PrinterFontSize) {
        state.value = state.value.copy(selectedFontSize = fontSize)
        val useLargePrinterFont = fontSize == PrinterFontSize.Large
        viewModelScope.launch(CoroutineContextProvider.io) {
            updateFontSize(useLargePrinterFont)
        }
    }

    /**
     * Summary copies are clamped to 1..printCopies, not to MIN_PRINT_COPIES. For example, lowering
     * copies to 2 while summaryCopies is 3 stores the pair 2 and 2.
     */
    fun onPrintCopiesChanged(copies: Int) {
        val normalizedCopies = copies.coerceIn(MIN_PRINT_COPIES, MAX_PRINT_COPIES)
        val normalizedSummaryCopies = state.value.summaryCopies.coerceIn(1, normalizedCopies)
        state.value =
            state.value.copy(
                printCopies = normalizedCopies,
                summaryCopies = normalizedSummaryCopies,
            )
        viewModelScope.launch(CoroutineContextProvider.io) {
            updatePrintCopies(normalizedCopies, normalizedSummaryCopies)
        }
    }

    /**
     * Print copies are re-clamped here too, so the pair that is saved always keeps summaryCopies
     * within 1..printCopies.
     */
    fun onSummaryCopiesChanged(summaryCopies: Int) {
        val normalizedCopies = state.value.printCopies.coerceIn(MIN_PRINT_COPIES, MAX_PRINT_COPIES)
        val normalizedSummaryCopies = summaryCopies.coerceIn(1, normalizedCopies)
        state.value =
            state.value.copy(
                printCopies = normalizedCopies,
                summaryCopies = normalizedSummaryCopies,
            )
        viewModelScope.launch(CoroutineContextProvider.io) {
            updatePrintCopies(normalizedCopies, normalizedSummaryCopies)
        }
    }

    /**
     * The flag is written only to dataStoreRepository, not to the user settings.
     * refreshPrintingPreferences reads it back from there.
     */
    fun onTogglePrintingEnabled() {
        val newEnabled = !state.value.printingEnabled
        state.value = state.value.copy(printingEnabled = newEnabled)
        viewModelScope.launch(CoroutineContextProvider.io) {
            dataStoreRepository.setPrintEnabled(newEnabled)
        }
    }

    /**
     * The flag is written only into the mobile printer config, even on desktop, where each
     * printer's own flag is set through onDesktopPrinterConfigUpdated.
     */
    fun onTogglePrintCopiesForNonOrders() {
        val newValue = !state.value.printCopiesForNonOrders
        state.value = state.value.copy(printCopiesForNonOrders = newValue)
        viewModelScope.launch(CoroutineContextProvider.io) {
            val printerSettings = AppState.userSettings.printerSettings
            val mobileConfig = printerSettings.mobilePrinterConfig
            utilityService.saveUserSettings(
                AppState.userSettings.copy(
                    printerSettings =
                        printerSettings.copy(
                            mobilePrinterConfig =
                                mobileConfig.copy(
                                    printOptions =
                                        mobileConfig.printOptions.copy(
                                            printCopiesForNonOrders = newValue,
                                        ),
                                ),
                        ),
                ),
            )
        }
    }

    /**
     * Handles the single-printer test print, queued through the shared print task pipeline rather
     * than printed directly.
     */
    fun onTestPrintClicked() {
        // Desktop uses multi-printer UI; test print for each is triggered per-printer
        if (platform == Platform.Desktop && AppState.userSettings.printerSettings.desktopPrinterConfigs.isNotEmpty()) return
        val isPrinterConnected = AppState.printerConnectionStatus.value == PrinterConnectionStatus.CONNECTED
        // Nothing is queued and no message is shown while the printer is not connected.
        if (!isPrinterConnected) return
        // The button stays disabled for a fixed 3000 ms after queuing, whether or not the print
        // later succeeds.
        state.value = state.value.copy(enableTestPrintButton = false)
        viewModelScope.launch(CoroutineContextProvider.io) {
            val customerRequest = buildTestPrintCustomerRequest()
            // Without a robot server config, the task carries null for both service name and
            // organization id.
            val robotConfig = AppState.userSettings.currentRobotServerConnectionConfig
            val printTask =
                PrintTask(
                    requestNumber = 0,
                    customerRequest = customerRequest,
                    robotServiceName = robotConfig?.serviceName,
                    organizationId = robotConfig?.organizationId,
                )
            // requestNumber 0 marks the task as a test; the actual print happens wherever the
            // queued PrintTask is consumed.
            appStateUtilityService.addPrintTask(printTask)
            delay(3000)
            state.value = state.value.copy(enableTestPrintButton = true)
        }
    }

    /**
     * Desktop only: runs a test print on the printer of the given configuration.
     */
    fun onTestPrintClicked(config: DesktopPrinterConfig) {
        if (platform != Platform.Desktop) return
        // A null or blank printer name shows a toast, and the return inside run leaves the whole
        // function.
        val printerName = config.printerName?.takeIf { it.isNotBlank() }
            ?: run {
                viewModelScope.launch(CoroutineContextProvider.io) {
                    _toastMessages.emit(getString(Res.string.printer_test_print_select_first))
                }
                return
            }
        // The print call below goes straight to the printer, past the print loop's enabled check,
        // so this check is what applies the toggle to desktop test prints.
        if (!state.value.printingEnabled) {
            viewModelScope.launch(CoroutineContextProvider.io) {
                _toastMessages.emit(getString(Res.string.printer_test_print_requires_enabled))
            }
            return
        }
        // selectedPrinterId puts this config's row into its loading state until the finally block
        // clears it.
        state.value = state.value.copy(selectedPrinterId = config.id)
        viewModelScope.launch(CoroutineContextProvider.io) {
            val loadingStartedAtEpochMs = Clock.System.now().toEpochMilliseconds()
            try {
                val customerRequest = buildTestPrintCustomerRequest()
                // Copies are forced to 1 and 1, so a test prints once, with one summary, whatever
                // the config says.
                val configForTest =
                    config.copy(
                        printOptions =
                            PrinterPrintOptions(
                                printCopies = 1,
                                summaryCopies = 1,
                            ),
                    )
                // includeSummary is true, so the test also exercises summary printing. configName
                // is left null.
                printerBinderService.printText(
                    requestNumber = 0,
                    title = getString(Res.string.test_print),
                    configName = null,
                    customerRequest = customerRequest,
                    includeSummary = true,
                    desktopPrinterConfig = configForTest,
                )
                _successToastMessages.emit(getString(Res.string.test_print_sent))
            } catch (e: Exception) {
                // The exception's own message is preferred, and the generic failure text is used
                // only when that message is null.
                _toastMessages.emit(e.message ?: getString(Res.string.test_print_failed))
            } finally {
                // Keep this row in loading state for a minimum period.
                val minimumLoadingDurationMs = 2_000L
                // Worked example: if printing returns after 500 ms, 1500 ms remain and the row
                // waits that long. After 2500 ms the value is coerced to 0 and there is no wait.
                val elapsedLoadingDurationMs =
                    Clock.System.now().toEpochMilliseconds() - loadingStartedAtEpochMs
                val remainingLoadingDurationMs =
                    (minimumLoadingDurationMs - elapsedLoadingDurationMs).coerceAtLeast(0L)
                if (remainingLoadingDurationMs > 0L) {
                    delay(remainingLoadingDurationMs)
                }
                // This runs on success and on failure alike, so the row never stays stuck in the
                // loading state.
                state.value = state.value.copy(selectedPrinterId = null)
            }
        }
    }

    /**
     * Builds a sample order: three orderable items added with quantities 1, 2 and 1, plus a
     * summary. The local fields hold the localized text and `translateToEnglish` holds the English
     * text.
     */
    private suspend fun buildTestPrintCustomerRequest(): CustomerRequest {
        val localizedTestPrint = getString(Res.string.test_print)
        val localizedSummary = getString(Res.string.summary_and_summary_data)
        val item1 = getString(Res.string.test_print_item_1)
        val item2 = getString(Res.string.test_print_item_2)
        val item3 = getString(Res.string.test_print_item_3)

        // The localized summary joins two strings with a space, and the English summary is a
        // separate resource.
        val summaryTextLocalized = "$localizedTestPrint $localizedSummary"
        val summaryTextEnglish = getString(Res.string.test_print_summary_en)

        val item1En = getString(Res.string.test_print_item_1_en)
        val item2En = getString(Res.string.test_print_item_2_en)
        val item3En = getString(Res.string.test_print_item_3_en)

        // When the localized text matches the English text, as under an English locale, all three
        // fields carry the English text. Otherwise staff and customer get the localized text.
        val summaryTranslation =
            if (summaryTextLocalized == summaryTextEnglish) {
                Translation(
                    translateForStaff = summaryTextEnglish,
                    translateForCustomer = summaryTextEnglish,
                    translateToEnglish = summaryTextEnglish,
                )
            } else {
                Translation(
                    translateForStaff = summaryTextLocalized,
                    translateForCustomer = summaryTextLocalized,
                    translateToEnglish = summaryTextEnglish,
                )
            }

        // The items are compared together: only if all three localized names match their English
        // names is the positional form with one text used.
        val (translation1, translation2, translation3) =
            if (item1 == item1En && item2 == item2En && item3 == item3En) {
                Triple(
                    Translation(item1, item1, item1),
                    Translation(item2, item2, item2),
                    Translation(item3, item3, item3),
                )
            } else {
                Triple(
                    Translation(translateForStaff = item1, translateForCustomer = item1, translateToEnglish = item1En),
                    Translation(translateForStaff = item2, translateForCustomer = item2, translateToEnglish = item2En),
                    Translation(translateForStaff = item3, translateForCustomer = item3, translateToEnglish = item3En),
                )
            }

        return CustomerRequest(
            summary = summaryTranslation,
            requestItems =
                RequestItems(
                    listOf(
                        CustomerRequestItem(
                            operation = CustomerRequestItemOperation.ADD,
                            type = CustomerRequestItemType.ORDERABLE,
                            itemName = translation1,
                            quantity = 1,
                        ),
                        CustomerRequestItem(
                            operation = CustomerRequestItemOperation.ADD,
                            type = CustomerRequestItemType.ORDERABLE,
                            itemName = translation2,
                            quantity = 2,
                        ),
                        CustomerRequestItem(
                            operation = CustomerRequestItemOperation.ADD,
                            type = CustomerRequestItemType.ORDERABLE,
                            itemName = translation3,
                            quantity = 1,
                        ),
                    ),
                ),
        )
    }

    /**
     * On desktop with at least one config, the first config stands in for the screen-wide copy
     * settings. This matches updatePrintCopies, which writes only index 0.
     */
    private fun effectivePrintOptions(): PrinterPrintOptions {
        val settings = AppState.userSettings.printerSettings
        return if (platform == Platform.Desktop && settings.desktopPrinterConfigs.isNotEmpty()) {
            settings.desktopPrinterConfigs.first().printOptions
        } else {
            settings.mobilePrinterConfig.printOptions
        }
    }

    /**
     * Reading happens on IO. Shared fields are built first and platform-specific fields are then
     * added in one state write.
     */
    private fun refreshPrintingPreferences() {
        viewModelScope.launch(CoroutineContextProvider.io) {
            val enabled = dataStoreRepository.getPrintEnabled()
            val options = effectivePrintOptions()
            val initialFontSize =
                if (AppState.userSettings.printerSettings.useLargePrinterFont) {
                    PrinterFontSize.Large
                } else {
                    PrinterFontSize.Regular
                }
            // Stored values are clamped before display. For example, stored summaryCopies 5 with
            // printCopies 3 shows 3 summary copies.
            val initialPrintCopies = options.printCopies.coerceIn(MIN_PRINT_COPIES, MAX_PRINT_COPIES)
            val initialSummaryCopies = options.summaryCopies.coerceIn(1, initialPrintCopies)
            val baseState =
                state.value.copy(
                    printingEnabled = enabled,
                    selectedFontSize = initialFontSize,
                    printCopies = initialPrintCopies,
                    summaryCopies = initialSummaryCopies,
                    printCopiesForNonOrders = options.printCopiesForNonOrders,
                )
            state.value =
                if (platform == Platform.Desktop) {
                    // Desktop fills the system printer names and the stored configs, and it leaves
                    // all Bluetooth fields as they were.
                    val printerNames = getAvailableDesktopPrinterNames()
                    val configs = AppState.userSettings.printerSettings.desktopPrinterConfigs
                    baseState.copy(
                        desktopPrinterNames = printerNames,
                        desktopPrinterConfigs = configs,
                    )
                } else {
                    // Mobile re-queries Bluetooth enabled state and permission on every refresh,
                    // so the results of system dialogs show up on resume.
                    val mobileConfig = AppState.userSettings.printerSettings.mobilePrinterConfig
                    baseState.copy(
                        connectionType = mobileConfig.connectionType,
                        bluetoothDeviceName = mobileConfig.bluetoothDeviceName,
                        bluetoothDeviceAddress = mobileConfig.bluetoothDeviceAddress,
                        bluetoothEnabled = bluetoothPrinterService.isBluetoothEnabled(),
                        bluetoothPermissionRequired = !bluetoothPrinterService.hasBluetoothPermissions(),
                    )
                }
        }
    }

    /**
     * Only the list of system printer names is reloaded. The configs stay unchanged.
     */
    fun onRefreshDesktopPrinters() {
        viewModelScope.launch(CoroutineContextProvider.io) {
            val names = getAvailableDesktopPrinterNames()
            state.value = state.value.copy(desktopPrinterNames = names)
        }
    }

    /**
     * The limit is checked against the saved settings in AppState, not against the UI state. Once
     * MAX_DESKTOP_PRINTER_CONFIGS is reached the call does nothing.
     */
    fun onAddDesktopPrinter() {
        val settings = AppState.userSettings.printerSettings
        if (settings.desktopPrinterConfigs.size >= MAX_DESKTOP_PRINTER_CONFIGS) return
        // A new row starts without a printer, at 80mm width and with default print options. Its
        // generated id is the key for later updates and removal.
        val newConfig =
            DesktopPrinterConfig(
                id = Utility.generateRandomId(),
                printerName = null,
                manualPrinterWidth = PrinterWidthOption.Width80mm,
                printOptions = PrinterPrintOptions(),
            )
        val updatedPrinterSettings =
            settings.copy(desktopPrinterConfigs = settings.desktopPrinterConfigs + newConfig)
        state.value = state.value.copy(desktopPrinterConfigs = updatedPrinterSettings.desktopPrinterConfigs)
        viewModelScope.launch(CoroutineContextProvider.io) {
            utilityService.saveUserSettings(
                AppState.userSettings.copy(printerSettings = updatedPrinterSettings),
            )
        }
    }

    /**
     * The filtered UI list is saved as the whole stored list. An unknown id leaves the list
     * unchanged, and it is still saved.
     */
    fun onRemoveDesktopPrinter(id: String) {
        val newList = state.value.desktopPrinterConfigs.filter { it.id != id }
        state.value = state.value.copy(desktopPrinterConfigs = newList)
        viewModelScope.launch(CoroutineContextProvider.io) {
            removeDesktopPrinter(newList)
        }
    }

    /**
     * A null argument means that field is left as it is. The work runs under desktopConfigMutex so
     * that overlapping edits apply one after another.
     */
    fun onDesktopPrinterConfigUpdated(
        id: String,
        printerName: String? = null,
        manualPrinterWidth: PrinterWidthOption? = null,
        printCopies: Int? = null,
        summaryCopies: Int? = null,
        printCopiesForNonOrders: Boolean? = null,
    ) {
        viewModelScope.launch(CoroutineContextProvider.io) {
            desktopConfigMutex.withLock {
                // An unknown id leaves every config unchanged.
                val currentConfig = state.value.desktopPrinterConfigs.firstOrNull { it.id == id }
                // When no name is given, the current name is passed on, so width detection still
                // runs but the stored width wins. Choosing printer "Y" passes a null width, so Y's
                // detected width applies, or the stored width if none is detected.
                updateDesktopPrinterConfig(
                    printerName = printerName ?: currentConfig?.printerName,
                    id = id,
                    printCopies = printCopies,
                    summaryCopies = summaryCopies,
                    printCopiesForNonOrders = printCopiesForNonOrders,
                    // A newly chosen printer takes its detected width, otherwise the stored width stays.
                    manualPrinterWidth = manualPrinterWidth ?: currentConfig?.manualPrinterWidth?.takeIf { printerName == null },
                )
            }
        }
    }

    /**
     * The flag is saved by copying the current AppState settings with only useLargePrinterFont
     * changed.
     */
    private suspend fun updateFontSize(useLargePrinterFont: Boolean) {
        val currentSettings = AppState.userSettings.printerSettings
        val updatedSettings = currentSettings.copy(
            useLargePrinterFont = useLargePrinterFont
        )
        val userSettings = AppState.userSettings.copy(
            printerSettings = updatedSettings
        )
        utilityService.saveUserSettings(userSettings)
    }

    /**
     * Callers pass values already clamped to MIN_PRINT_COPIES..MAX_PRINT_COPIES and 1..copies, so
     * no clamping happens here.
     */
    private suspend fun updatePrintCopies(
        normalizedCopies: Int,
        normalizedSummaryCopies: Int
    ) {
        // On desktop only the first printer config is updated, otherwise the mobile printer config
        val currentSettings = AppState.userSettings.printerSettings
        // Only index 0 changes, matching effectivePrintOptions. Other desktop configs keep their
        // own copies.
        val updatedSettings = if (platform == Platform.Desktop && currentSettings.desktopPrinterConfigs.isNotEmpty()) {
            currentSettings.copy(
                desktopPrinterConfigs = currentSettings.desktopPrinterConfigs.mapIndexed { index, config ->
                    if (index != 0) {
                        config
                    } else {
                        config.copy(
                            printOptions = config.printOptions.copy(
                                printCopies = normalizedCopies,
                                summaryCopies = normalizedSummaryCopies
                            )
                        )
                    }
                }
            )
        } else {
            currentSettings.copy(
                mobilePrinterConfig = currentSettings.mobilePrinterConfig.copy(
                    printOptions = currentSettings.mobilePrinterConfig.printOptions.copy(
                        printCopies = normalizedCopies,
                        summaryCopies = normalizedSummaryCopies
                    )
                )
            )
        }

        val userSettings = AppState.userSettings.copy(
            printerSettings = updatedSettings
        )
        utilityService.saveUserSettings(userSettings)
    }

    /**
     * The configs are taken from the UI state, not from AppState. The result is written to both
     * the state and the saved settings.
     */
    private suspend fun updateDesktopPrinterConfig(
        printerName: String?,
        id: String,
        printCopies: Int?,
        summaryCopies: Int?,
        printCopiesForNonOrders: Boolean?,
        manualPrinterWidth: PrinterWidthOption? = null
    ) {
        // Detection runs only for a non-null name on desktop. Otherwise detectedWidth stays null
        // and cannot override the stored width.
        val detectedWidth = if (printerName != null && platform == Platform.Desktop) {
            getDetectedDesktopPrinterWidth(printerName)
        } else {
            null
        }
        val updatedConfigs = state.value.desktopPrinterConfigs.map { config ->
            if (config.id != id) {
                config
            } else {
                val currentPrintOptions = config.printOptions
                // Worked example: printCopies null with a stored value of 2 and summaryCopies 4
                // gives copies 2, and the summary is then clamped to 2.
                val normalizedCopies = (printCopies ?: currentPrintOptions.printCopies).coerceIn(MIN_PRINT_COPIES, MAX_PRINT_COPIES)
                val normalizedSummaryCopies = (summaryCopies ?: currentPrintOptions.summaryCopies).coerceIn(1, normalizedCopies)
                config.copy(
                    printerName = printerName,
                    // An explicit width wins over the detected one, which wins over the stored one
                    manualPrinterWidth = manualPrinterWidth ?: detectedWidth ?: config.manualPrinterWidth,
                    printOptions = currentPrintOptions.copy(
                        printCopies = normalizedCopies,
                        summaryCopies = normalizedSummaryCopies,
                        printCopiesForNonOrders = printCopiesForNonOrders ?: currentPrintOptions.printCopiesForNonOrders
                    )
                )
            }
        }

        // The state is replaced before the save, so the row shows the change even while the save
        // is still running.
        state.value = state.value.copy(desktopPrinterConfigs = updatedConfigs)

        // The desktop list in the saved settings is replaced as a whole by the list built from the
        // UI state.
        val updatedSettings = AppState.userSettings.printerSettings.copy(desktopPrinterConfigs = updatedConfigs)
        val userSettings = AppState.userSettings.copy(
            printerSettings = updatedSettings
        )
        utilityService.saveUserSettings(userSettings)
    }

    /**
     * Writes the given list as the complete desktop config list, with no merge against what is
     * already stored.
     */
    private suspend fun removeDesktopPrinter(
        updatedConfigs: List<DesktopPrinterConfig>
    ){
        val currentSettings = AppState.userSettings.printerSettings
        val updatedSettings = currentSettings.copy(desktopPrinterConfigs = updatedConfigs)
        val userSettings = AppState.userSettings.copy(
            printerSettings = updatedSettings
        )
        utilityService.saveUserSettings(userSettings)
    }

    /**
     * The connection type belongs only to the mobile config. Desktop configs have no such field
     * here.
     */
    fun onConnectionTypeSelected(connectionType: PrinterConnectionType) {
        state.value = state.value.copy(connectionType = connectionType)
        viewModelScope.launch(CoroutineContextProvider.io) {
            val printerSettings = AppState.userSettings.printerSettings
            utilityService.saveUserSettings(
                AppState.userSettings.copy(
                    printerSettings =
                        printerSettings.copy(
                            mobilePrinterConfig =
                                printerSettings.mobilePrinterConfig.copy(connectionType = connectionType),
                        ),
                ),
            )
        }
    }

    /**
     * Checks run in order: support, then permission, then enabled state. Each failing check sets
     * its own state flag before returning, and that flag tells the two permission-flow events
     * apart.
     */
    fun onRequestBluetoothDeviceScan() {
        val isBluetoothSupported = bluetoothPrinterService.isBluetoothSupported()
        if (!isBluetoothSupported) {
            // Without Bluetooth support, device lists and flags are cleared and no event is
            // emitted.
            state.value =
                state.value.copy(
                    bluetoothBondedDevices = emptyList(),
                    bluetoothFoundDevices = emptyList(),
                    bluetoothPermissionRequired = false,
                    bluetoothEnabled = false,
                    bluetoothScanning = false,
                )
            return
        }

        val hasPermission = bluetoothPrinterService.hasBluetoothPermissions()
        if (!hasPermission) {
            state.value = state.value.copy(bluetoothPermissionRequired = true, bluetoothScanning = false)
            viewModelScope.launch(CoroutineContextProvider.io) {
                _requestedBluetoothPermission.emit(true)
            }
            return
        }

        val isBluetoothEnabled = bluetoothPrinterService.isBluetoothEnabled()
        if (!isBluetoothEnabled) {
            state.value = state.value.copy(bluetoothEnabled = false, bluetoothScanning = false)
            viewModelScope.launch(CoroutineContextProvider.io) {
                _requestedBluetoothPermission.emit(true)
            }
            return
        }

        startBluetoothDiscovery()
    }

    /**
     * Discovery starts without checking again whether Bluetooth is enabled.
     */
    fun onBluetoothPermissionGranted() {
        startBluetoothDiscovery()
    }

    /**
     * Both flags are re-queried, because the user may have granted only part of the request or
     * turned Bluetooth on before cancelling.
     */
    fun onBluetoothPermissionCancelled() {
        state.value =
            state.value.copy(
                bluetoothPermissionRequired = !bluetoothPrinterService.hasBluetoothPermissions(),
                bluetoothEnabled = bluetoothPrinterService.isBluetoothEnabled(),
                bluetoothScanning = false,
            )
    }

    /**
     * Discovery stops at once, and the scanning flag is cleared without waiting for
     * onDiscoveryFinished.
     */
    fun onStopBluetoothScan() {
        bluetoothPrinterService.stopDiscovery()
        state.value = state.value.copy(bluetoothScanning = false)
    }

    /**
     * Name and address go into both the UI state and the mobile config. The connection type is
     * left as it is.
     */
    fun onBluetoothDeviceSelected(device: BluetoothPrinterDevice) {
        state.value =
            state.value.copy(
                bluetoothDeviceName = device.name,
                bluetoothDeviceAddress = device.address,
            )
        viewModelScope.launch(CoroutineContextProvider.io) {
            val printerSettings = AppState.userSettings.printerSettings
            utilityService.saveUserSettings(
                AppState.userSettings.copy(
                    printerSettings =
                        printerSettings.copy(
                            mobilePrinterConfig =
                                printerSettings.mobilePrinterConfig.copy(
                                    bluetoothDeviceName = device.name,
                                    bluetoothDeviceAddress = device.address,
                                ),
                        ),
                ),
            )
        }
    }

    /**
     * Both device fields become null in the state and in the saved mobile config, and the
     * connection type stays.
     */
    fun onClearBluetoothDevice() {
        state.value =
            state.value.copy(
                bluetoothDeviceName = null,
                bluetoothDeviceAddress = null,
            )
        viewModelScope.launch(CoroutineContextProvider.io) {
            val currentSettings = AppState.userSettings.printerSettings
            val updatedMobile =
                currentSettings.mobilePrinterConfig.copy(
                    bluetoothDeviceName = null,
                    bluetoothDeviceAddress = null,
                )
            utilityService.saveUserSettings(
                AppState.userSettings.copy(
                    printerSettings = currentSettings.copy(mobilePrinterConfig = updatedMobile),
                ),
            )
        }
    }

    /**
     * The bonded list is read once at the start, and found devices are reset. Permission and
     * enabled flags are set to the values this path assumes.
     */
    private fun startBluetoothDiscovery() {
        state.value =
            state.value.copy(
                // Bonded (already paired) devices
                bluetoothBondedDevices = bluetoothPrinterService.getBondedDevices(),
                // Clear out currently found devices
                bluetoothFoundDevices = emptyList(),
                bluetoothPermissionRequired = false,
                bluetoothEnabled = true,
                bluetoothScanning = true,
            )
        // Found devices are deduplicated by address, and devices already in the bonded list are
        // skipped. A bonded printer seen during the scan therefore appears only once.
        bluetoothPrinterService.startDiscovery(
            onDeviceFound = { device ->
                val currentFound = state.value.bluetoothFoundDevices
                if (currentFound.any { it.address == device.address }) return@startDiscovery
                if (state.value.bluetoothBondedDevices.any { it.address == device.address }) return@startDiscovery
                state.value = state.value.copy(bluetoothFoundDevices = currentFound + device)
            },
            onDiscoveryFinished = {
                state.value = state.value.copy(bluetoothScanning = false)
            },
        )
    }
}
