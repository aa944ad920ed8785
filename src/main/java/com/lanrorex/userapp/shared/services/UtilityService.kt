/*
 * Keeps user settings, cached locations and routes, print-task lists and robot server connection
 * configs in step between the persistent store, AppState and the multi-robot server. Settings are
 * loaded from DataStoreRepository with a platform-dependent fallback and published to
 * AppState.userSettings, which the print and config methods then read, so settings should be
 * loaded or saved before those run. Locations and routes come from AppState first and are fetched
 * over IMultiRobotComsClient only when absent or forced, with a background refresh once the cache
 * is five or more minutes old. Config changes rebuild and re-sort the config list, then persist it
 * through saveUserSettings so the store and AppState move together.
 */
package com.lanrorex.userapp.shared.services

import com.mmk.kmpnotifier.notification.NotifierManager
import com.lanrorex.userapp.reeman.request.model.Route
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.MobilePrinterConfig
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.PrinterConnectionType
import com.lanrorex.userapp.shared.models.PrinterSettings
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.TimeFormat
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.models.ss.SSServerMessageType
import com.lanrorex.userapp.shared.services.grpc.print.IPrintGrpcService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.Utility.Companion.getCurrentInstant
import com.lanrorex.userapp.shared.utility.Utility.Companion.generateRandomId
import com.lanrorex.userapp.shared.utility.Utility.CoroutineContextProvider
import com.lanrorex.userapp.shared.utility.setAppLocale
import com.lanrorex.userapp.shared.utility.locale
import com.lanrorex.userapp.shared.utility.systemTimeFormat
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import io.github.aakira.napier.Napier
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no cached data itself: only the two fetch timestamps and a background scope, while
 * locations, routes and settings live in AppState.
 */
class UtilityService(
    private val dataStoreRepository: DataStoreRepository,
    private val oldPrintTaskRepository: IOldPrintTaskRepository
) : IUtilityService {

    /**
     * Background refreshes run here rather than in the caller's context, so getLocations and
     * getRoutes can return the cached list without waiting for the server.
     */
    private var backgroundCoroutineScope: CoroutineScope = Utility.getNewCoroutineScope()

    /**
     * Both timestamps start at construction time, so cached AppState data counts as fresh for the
     * first five minutes even if this instance has never fetched it.
     */
    private var lastGetLocationsFetch: Instant = getCurrentInstant()
    private var lastGetRoutesFetch: Instant = getCurrentInstant()

    override suspend fun getUserSettings(): UserSettings {
        // Fallback

        val fallbackTimeFormat = if (platform == Platform.Desktop) {
            val sysTimeFormat = systemTimeFormat
            sysTimeFormat
        } else {
            // The locale is uppercased before the lookup, so a lowercase value such as "us" still
            // selects the 12-hour format.
            if (listOf("LR", "MM", "US").contains(locale.uppercase())) {
                TimeFormat.TWELVE_HOUR
            } else {
                TimeFormat.TWENTY_FOUR_HOUR
            }
        }
        val fallbackUserSettings = UserSettings(
            timeFormat = fallbackTimeFormat,
            printerSettings = if (platform == Platform.iOS) {
                PrinterSettings(
                    mobilePrinterConfig = MobilePrinterConfig(
                        connectionType = PrinterConnectionType.BLUETOOTH
                    )
                )
            } else {
                PrinterSettings()
            },
        )
        // Get persisted settings
        var userSettings = dataStoreRepository.getUserSettings() ?: fallbackUserSettings

        // A USB connection on iOS is replaced with Bluetooth and written back, so the stored value
        // changes too and the rewrite happens only once.
        if (platform == Platform.iOS && userSettings.printerSettings.mobilePrinterConfig.connectionType == PrinterConnectionType.USB) {
            userSettings = userSettings.copy(
                printerSettings = userSettings.printerSettings.copy(
                    mobilePrinterConfig = userSettings.printerSettings.mobilePrinterConfig.copy(
                        connectionType = PrinterConnectionType.BLUETOOTH
                    )
                ))

            dataStoreRepository.setUserSettings(userSettings)

        }
        // AppState is updated even when the fallback is used, although the fallback itself is only
        // written to the store in the iOS USB case.
        AppState.userSettings = userSettings
        if (platform == Platform.Desktop && userSettings.appLanguage != null) {
            setAppLocale(userSettings.appLanguage!!)
        }
        return userSettings
    }

    /**
     * The store is written first, so if it throws, AppState keeps its previous settings.
     */
    override suspend fun saveUserSettings(userSettings: UserSettings) {
        dataStoreRepository.setUserSettings(userSettings)
        AppState.userSettings = userSettings
    }

    override suspend fun getLocations(
        multiRobotComsClient: IMultiRobotComsClient, forceRefresh: Boolean
    ): List<Location> {

        return withContext(CoroutineContextProvider.io) {
            var localLocationMap: List<Location>? = AppState.getLocations()

            val currentTime = getCurrentInstant()

            // Integer division truncates: a gap of 4 min 59 s gives 4 and the data counts as
            // fresh, while exactly 5 min gives 5 and counts as stale.
            val diffMinutes =
                (currentTime.toEpochMilliseconds() - lastGetLocationsFetch.toEpochMilliseconds()) / 60000
            val dataIsStale = diffMinutes >= 5

            // With a cache and no force, the cached list is returned at once. When stale, a
            // refresh is also launched, and its result reaches later calls through AppState and
            // the timestamp, not this call's return value.
            if (localLocationMap != null && !forceRefresh) {
                if (dataIsStale) {
                    backgroundCoroutineScope.launch {
                        localLocationMap = this@UtilityService.refreshLocations(multiRobotComsClient)
                    }
                }
            } else {
                // With no cache or a forced refresh, the fetch is awaited and any exception from
                // refreshLocations propagates to the caller.
                localLocationMap = this@UtilityService.refreshLocations(multiRobotComsClient)
            }

            localLocationMap ?: emptyList()
        }

    }

    /**
     * Sends GetLocations, rejects a null reply, a wrong reply type or a missing payload by
     * throwing, then stores the list in AppState and returns what AppState gives back.
     */
    private suspend fun refreshLocations(multiRobotComsClient: IMultiRobotComsClient): List<Location>? {
        val requestMsg = SSClientMessage(
            id = generateRandomId(), type = SSClientMessageType.GetLocations
        )
        val ssResponse = multiRobotComsClient.sendMessageToServer(requestMsg, true)
        ssResponse ?: throw Exception("Response is null")

        if (ssResponse.type != SSServerMessageType.Locations) {
            throw Exception("Unexpected response type: ${ssResponse.type}")
        }
        val res = ssResponse.locationsResponse ?: throw Exception("Response is null")

        val rcvdLocations = res.locations
        AppState.setLocations(rcvdLocations)

        val updatedLocations = AppState.getLocations()
        // The timestamp moves only after a successful fetch; after a failure the data stays stale
        // and the next call tries again.
        lastGetLocationsFetch = getCurrentInstant()

        return updatedLocations
    }

    override fun filterLocations(
        locations: List<Location>,
        tablesOnly: Boolean,
        nonTablesOnly: Boolean,
        entranceOnly: Boolean,
        cleanupOnly: Boolean,
        chargeOnly: Boolean,
        excludedLocationTypes: List<LocationType>,
        excludedLocations: List<Location>
    ): List<Location> {
        // Only the first true flag in this order applies. For example, tablesOnly and chargeOnly
        // both true keeps every table whether or not it is a charge point. Type and instance
        // exclusions are applied afterwards regardless of the flags.
        val filteredLocations = locations.filter { location ->
            when {
                tablesOnly -> location.isTable
                nonTablesOnly -> !location.isTable
                entranceOnly -> location.isEntrance
                cleanupOnly -> location.isCleaning
                chargeOnly -> location.isCharge
                else -> true
            }
        }.filter { location ->
            !excludedLocationTypes.contains(location.type)
        }.filter { location ->
            !excludedLocations.contains(location)
        }
        return filteredLocations
    }

    /**
     * Follows the same cache, staleness and force rules as getLocations, using the routes
     * timestamp and AppState robot routes.
     */
    override suspend fun getRoutes(
        multiRobotComsClient: IMultiRobotComsClient, forceRefresh: Boolean
    ): List<Route> {
        return withContext(CoroutineContextProvider.io) {
            Napier.i("Fetching routes...")
            var localRoutes: List<Route>? = AppState.getRobotRoutes()
            val currentTime = getCurrentInstant()
            // calculate minutes difference
            val diffMinutes =
                (currentTime.toEpochMilliseconds() - lastGetRoutesFetch.toEpochMilliseconds()) / 60000
            val dataIsStale = diffMinutes >= 5
            if (localRoutes != null && !forceRefresh) {
                if (dataIsStale) {
                    backgroundCoroutineScope.launch {
                        localRoutes = refreshRoutes(multiRobotComsClient)
                    }
                }
            } else {
                localRoutes = this@UtilityService.refreshRoutes(multiRobotComsClient)
            }

            localRoutes ?: emptyList()
        }
    }

    /**
     * Mirrors refreshLocations for GetRoutes: it throws on a null or mismatched reply and updates
     * AppState and the routes timestamp only on success.
     */
    private suspend fun refreshRoutes(multiRobotComsClient: IMultiRobotComsClient): List<Route>? {
        val requestMsg = SSClientMessage(
            id = generateRandomId(), type = SSClientMessageType.GetRoutes
        )
        val ssResponse = multiRobotComsClient.sendMessageToServer(requestMsg, true)
        ssResponse ?: throw Exception("Response is null")

        if (ssResponse.type != SSServerMessageType.Routes) {
            throw Exception("Unexpected response type: ${ssResponse.type}")
        }
        val res = ssResponse.routesResponse ?: throw Exception("Response is null")

        val rcvdRoutes = res.routes
        AppState.setRobotRoutes(rcvdRoutes)

        val updatedRoutes = AppState.getRobotRoutes()
        lastGetRoutesFetch = getCurrentInstant()
        return updatedRoutes
    }

    /**
     * Any failure in getting or using the notifier is logged and swallowed, so callers never fail
     * because of a notification.
     */
    override suspend fun sendPushNotification(title: String, message: String) {
        try {
            val notifier = NotifierManager.getLocalNotifier()
            notifier.notify(title, message)
        } catch (e: Exception) {
            Napier.e(e.exceptionMessage, e)
        }

    }

    override suspend fun getRemotePrints(
        printGrpcService: IPrintGrpcService, forceRefresh: Boolean
    ): List<PrintTask> {
        return withContext(CoroutineContextProvider.io) {
            val serverConnectionConfig = AppState.userSettings.currentRobotServerConnectionConfig
            // Null organization and service values are passed straight through when no server
            // config is selected; only tasks with a remotePrintId are kept.
            val localPrints = oldPrintTaskRepository.getAll(
                serverConnectionConfig?.organizationId, serverConnectionConfig?.serviceName
            ).filter {
                it.remotePrintId != null
            }
            var remotePrints: List<PrintTask> = localPrints
            // When an access code is set, the gRPC result replaces the local list entirely; a gRPC
            // error is logged and rethrown instead of falling back to the local tasks.
            if (isAccessCodeSet()) {
                withContext(CoroutineContextProvider.io) {
                    try {
                        remotePrints = printGrpcService.getPrints()
                    } catch (e: Exception) {
                        Napier.e("Failed to fetch prints from grpc", e)
                        throw e
                    }
                }
            }
            remotePrints
        }
    }

    /**
     * Returns false when there is no current config or its access code is null or empty.
     */
    private fun isAccessCodeSet(): Boolean {
        val userSettings = AppState.userSettings
        val currentRobotServerConnectionConfig = userSettings.currentRobotServerConnectionConfig
        return !currentRobotServerConnectionConfig?.accessCode.isNullOrEmpty()
    }

    override suspend fun setRobotServerConnectionConfig(robotServerConnectionConfig: RobotServerConnectionConfig?) {
        // apply changes the passed object in place, so the caller's instance also gets the
        // filled-in name.
        val normalizedConfig = robotServerConnectionConfig?.apply {
            if (this.name.isNullOrBlank()) {
                // A blank name takes serviceName, then accessCode. For example, a null name with a
                // null serviceName and accessCode "abc" becomes "abc"; if both are blank, the name
                // is left as it was.
                this.name = when {
                    !this.serviceName.isNullOrBlank() -> this.serviceName
                    !this.accessCode.isNullOrBlank() -> this.accessCode
                    else -> this.name
                }
            }
        }

        val currentSettings = AppState.userSettings
        // A non-null config is upserted, while a null one clears both the list and the current
        // selection. The result is sorted case-insensitively by non-blank name, else serviceName,
        // else accessCode, else "".
        val updatedConfigs = if (normalizedConfig != null) {
            val existingConfigs = currentSettings.robotServerConnectionConfigs.toMutableList()
            val index = existingConfigs.indexOfFirst {
                it.serviceName == normalizedConfig.serviceName &&
                        it.accessCode == normalizedConfig.accessCode
            }
            // Both serviceName and accessCode must match, so the same service with a different
            // access code is added as a new entry.
            if (index >= 0) {
                existingConfigs[index] = normalizedConfig
            } else {
                existingConfigs += normalizedConfig
            }
            existingConfigs
        } else {
            emptyList()
        }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { config ->
            config.name?.takeIf { it.isNotBlank() }?.lowercase()
                ?: config.serviceName?.lowercase()
                ?: config.accessCode?.lowercase()
                ?: ""
        })

        val updatedSettings = currentSettings.copy(
            robotServerConnectionConfigs = updatedConfigs,
            currentRobotServerConnectionConfig = normalizedConfig
        )

        // A save failure is only logged; the caller is not told, and AppState keeps the old
        // settings because the store is written first.
        try {
            saveUserSettings(updatedSettings)
        } catch (e: Exception) {
            Napier.e("Failed to save user settings on unauthenticated error", e)
        }
    }

    override suspend fun signOutOrganization(config: RobotServerConnectionConfig?) {
        val currentSettings = AppState.userSettings
        // Without an argument, the currently selected config is removed.
        val configToRemove = config ?: currentSettings.currentRobotServerConnectionConfig

        Napier.i("Signing out organization: $configToRemove")

        val remainingConfigs = currentSettings.robotServerConnectionConfigs.filterNot {
            // When there is nothing to remove, let yields null, which is not true, so every config
            // is kept.
            configToRemove?.let { candidate -> configsMatch(it, candidate) } == true
        }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { cfg ->
            cfg.name?.takeIf { it.isNotBlank() }?.lowercase()
                ?: cfg.serviceName?.lowercase()
                ?: cfg.accessCode?.lowercase()
                ?: ""
        })

        // The new selection is the first config by the same sort key, or null when none remain.
        val newSelection = remainingConfigs.firstOrNull()

        val updatedSettings = currentSettings.copy(
            robotServerConnectionConfigs = remainingConfigs,
            currentRobotServerConnectionConfig = newSelection
        )

        try {
            saveUserSettings(updatedSettings)
        } catch (e: Exception) {
            Napier.e("Failed to persist user settings during signOutOrganization", e)
        }

        // The state becomes CONNECTING only if the new selection has a non-blank serviceName and
        // password, and DISCONNECTED otherwise, including when nothing is selected. It is set even
        // if saving failed.
        AppState.serverConnectionState.value = if (!newSelection?.serviceName.isNullOrBlank() && !newSelection?.password.isNullOrBlank()) {
            SSClientConnectionStatusEnum.CONNECTING
        } else {
            SSClientConnectionStatusEnum.DISCONNECTED
        }
    }

    /**
     * Equal non-blank service names match first, then equal non-blank access codes, and otherwise
     * full equality decides. For example, two configs with null service names and the same
     * accessCode "x" match.
     */
    private fun configsMatch(
        existing: RobotServerConnectionConfig,
        target: RobotServerConnectionConfig
    ): Boolean {
        return when {
            existing.serviceName == target.serviceName && !existing.serviceName.isNullOrBlank() -> true
            existing.accessCode == target.accessCode && !existing.accessCode.isNullOrBlank() -> true
            else -> existing == target
        }
    }

}
