/*
 * Keeps app-wide state in a companion object, so every caller shares one set of values without
 * making an instance. Observable values are MutableStateFlow or MutableSharedFlow fields that
 * other code collects. The lists of robots, locations, routes, mDNS services and print tasks are
 * never edited in place; each change assigns a new list. Locations, routes and print tasks are
 * read and written under their own Mutex, which is why those accessors suspend.
 */
package com.lanrorex.userapp.shared.models

import com.appstractive.dnssd.DiscoveredService
import com.appstractive.dnssd.key
import com.lanrorex.userapp.reeman.request.model.Route
import com.lanrorex.userapp.shared.connectivity.NetworkConnectionType
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.models.robot.Robot
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AppState {
    companion object {
        val networkConnection = MutableStateFlow(NetworkConnectionType.WIFI)
        /**
         * The setter mirrors each new value into userSettingsState and fullScreen. fullScreen
         * follows the settings only on Android; on any other platform, settings with
         * fullScreen=true still give false.
         */
        var userSettings: UserSettings = UserSettings()
            set(settings) {
                field = settings
                userSettingsState.value = settings
                fullScreen.value = if (platform == Platform.Android) settings.fullScreen else false
            }
        val userSettingsState = MutableStateFlow(UserSettings())
        var fullScreen = MutableStateFlow(false)
        var firebasePushNotificationToken: String? = null

        var pendingTasks = MutableStateFlow<List<PendingTask>>(emptyList())

        private var robots: List<Robot> = emptyList()

        var robotTasks: List<Pair<String, List<RobotTask>>> = emptyList()

        private var locations: List<Location>? = null
        private val locationsMutex = Mutex()

        private var robotRoutes: List<Route>? = null
        private val robotRoutesMutex = Mutex()

        /**
         * A task whose id is already listed is ignored, so adding it twice leaves one entry.
         * Assigning a new list lets collectors see the change.
         */
        fun addPendingTask(pendingTask: PendingTask) {
            if (pendingTasks.value.find { it.id == pendingTask.id } == null) {
                pendingTasks.value = pendingTasks.value + pendingTask
            }
        }
        /**
         * Replaces the first entry with a matching id in a copy of the list. An unknown id leaves
         * the flow untouched and emits nothing.
         */
        fun updatePendingTask(task: PendingTask) {
            val taskIndex = pendingTasks.value.indexOfFirst { it.id == task.id }
            if (taskIndex != -1) {
                val list = pendingTasks.value.toMutableList()
                list[taskIndex] = task
                pendingTasks.value = list
            }
        }
        /**
         * Removes every entry with this id. If the id is absent, the filtered list equals the old
         * one, and StateFlow does not re-emit equal values.
         */
        fun deletePendingTask(pendingTaskId: String) {
            pendingTasks.value = pendingTasks.value.filter { it.id != pendingTaskId }
        }

        fun getRobots(): List<Robot> {
            return robots.toList()
        }

        /**
         * source only labels the log line. The list is stored as passed, without copying.
         */
        fun setRobots(robots: List<Robot>,source:String) {
            Napier.i("[$source] - Setting robots: ${robots.size} robots")
            this.robots = robots
        }

        /**
         * Stays null until setLocations runs, so callers can tell locations that were never set
         * from an empty list.
         */
        suspend fun getLocations(): List<Location>? = locationsMutex.withLock {
            return@withLock locations
        }

        /**
         * Stores a copy, so later changes to the caller's list do not reach the stored locations.
         */
        suspend fun setLocations(locations: List<Location>) = locationsMutex.withLock {
            Companion.locations = locations.toMutableList()
        }

        suspend fun getRobotRoutes(): List<Route>? = robotRoutesMutex.withLock {
            return@withLock robotRoutes
        }

        /**
         * Copies the routes for the same reason as setLocations.
         */
        suspend fun setRobotRoutes(routes: List<Route>) = robotRoutesMutex.withLock {
            robotRoutes = routes.toMutableList()
        }

        /**
         * Swaps in the robot with the same id and keeps the list order. If no id matches, the
         * contents stay as they were.
         */
        suspend fun updateRobot(robot: Robot) {
            robots = robots.map { if (it.id == robot.id) robot else it }
        }

        val serverConnectionState = MutableStateFlow(SSClientConnectionStatusEnum.DISCONNECTED)

        val printerConnectionStatus = MutableStateFlow(PrinterConnectionStatus.DISCONNECTED)

        private var mdnsServices = emptyList<MdnsServiceInfo>()

        suspend fun getMdnsServices(): List<MdnsServiceInfo> {
            return mdnsServices
        }

        suspend fun setMdnsServices(services: List<MdnsServiceInfo>) {
            mdnsServices = services
        }

        // Replaces any entry with the same key by the newly discovered service.
        suspend fun upsertMdnsService(service: DiscoveredService) {
            // Removing first keeps at most one entry per key, and the refreshed entry moves to the
            // end of the list.
            removeMdnsService(service)
            val mdnsServiceInfo = MdnsServiceInfo(
                key = service.key,
                name = service.name,
                type = service.type,
                host = service.host,
                port = service.port,
                addresses = service.addresses
            )
            val services = mdnsServices.toMutableList()
            services.add(mdnsServiceInfo)
            mdnsServices = services
        }

        suspend fun removeMdnsService(service: DiscoveredService) {
            val services = mdnsServices.toMutableList()
            // Only the first entry with a matching key is removed. With no match, the stored list
            // is not reassigned.
            val existingService = services.find { it.key == service.key }
            if (existingService != null) {
                services.remove(existingService)
                mdnsServices = services
            }
        }

        var localNetworkPermissionGrantedFromSettingsView: MutableStateFlow<Boolean> = MutableStateFlow(false)

        private val printTasksMutex = Mutex()

        val printTasks = MutableStateFlow<List<PrintTask>>(emptyList())

        suspend fun getPrintTasks(): List<PrintTask> = printTasksMutex.withLock {
            // Sorting by requestNumber returns tasks in request order, whatever order they were
            // added in. The flow itself keeps insertion order.
            return printTasks.value.sortedBy { it.requestNumber }.toList()
        }

        suspend fun addPrintTask(task: PrintTask) : Boolean = printTasksMutex.withLock {
            // Returns false without changes when the printer is not CONNECTED. It also returns
            // false when a task with the same id is already queued.
            if(printerConnectionStatus.value != PrinterConnectionStatus.CONNECTED) return false

            // This local shadows the flow, hence the Companion.printTasks write below.
            val printTasks = printTasks.value.toMutableList()
            if (printTasks.any { it.id == task.id }) return false
            printTasks.add(task)
            Companion.printTasks.value = printTasks

            return true
        }

        suspend fun removePrintTask(task: PrintTask) = printTasksMutex.withLock {
            val printTasks = printTasks.value.toMutableList()
            // Removes all tasks sharing the id. An unknown id assigns an equal list, which the
            // StateFlow does not re-emit.
            printTasks.removeAll { it.id == task.id }

            Companion.printTasks.value = printTasks
        }

        suspend fun setPrintTasks(tasks: List<PrintTask>) = printTasksMutex.withLock {
            printTasks.value = tasks.toMutableList()
        }

        var twAuth: TwAuth? = null

        /**
         * Has no replay or buffer, so an emit with no collector active is dropped, and emit waits
         * for each active collector.
         */
        val requestToSignOut = MutableSharedFlow<RobotServerConnectionConfig?>()

        val pendingNotificationClick = MutableStateFlow<Map<String, Any>?>(null)

        val checkedShowOnboardingAlertStateOnce = MutableStateFlow(false)

        /**
         * Held in memory only, so the value is set at once whether or not async is asked for.
         */
        var fbMobileTokenSaved: Boolean = false

        fun setFbMobileTokenSaved(saved: Boolean, async: Boolean = true) {
            fbMobileTokenSaved = saved
        }
    }
}
