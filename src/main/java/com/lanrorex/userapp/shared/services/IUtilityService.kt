/*
 * Contract for app-wide helpers: saving and loading user settings, fetching locations and routes
 * through a multi-robot client, fetching remote print tasks through a print gRPC service, sending
 * push notifications, and setting or signing out of a robot server connection config. Each fetcher
 * takes its client as an argument rather than holding one.
 */
package com.lanrorex.userapp.shared.services

import com.lanrorex.userapp.reeman.request.model.Route
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.services.grpc.print.IPrintGrpcService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient

interface IUtilityService {
    suspend fun getUserSettings(): UserSettings
    suspend fun saveUserSettings(userSettings: UserSettings)
    /**
     * forceRefresh defaults to false, as it does for getRoutes and getRemotePrints.
     */
    suspend fun getLocations(multiRobotComsClient: IMultiRobotComsClient, forceRefresh: Boolean = false): List<Location>
    /**
     * Narrows a location list by type flags and exclusion lists; every filter defaults to off or
     * empty, so callers pass only the ones they need.
     */
    fun filterLocations(
        locations: List<Location>,
        tablesOnly: Boolean = false,
        nonTablesOnly: Boolean = false,
        entranceOnly: Boolean = false,
        cleanupOnly: Boolean = false,
        chargeOnly: Boolean = false,
        excludedLocationTypes: List<LocationType> = emptyList(),
        excludedLocations: List<Location> = emptyList()
    ): List<Location>
    suspend fun getRoutes(multiRobotComsClient: IMultiRobotComsClient, forceRefresh: Boolean = false): List<Route>
    suspend fun sendPushNotification(title: String, message: String)
    suspend fun getRemotePrints(printGrpcService: IPrintGrpcService, forceRefresh: Boolean = false): List<PrintTask>
    /**
     * The config is nullable here and in signOutOrganization.
     */
    suspend fun setRobotServerConnectionConfig(robotServerConnectionConfig: RobotServerConnectionConfig?)
    suspend fun signOutOrganization(config: RobotServerConnectionConfig?)
}
