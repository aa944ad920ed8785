/*
 * Collects shared helpers: a JSON configuration, coroutine contexts and scopes, ID and number
 * generators, IP and QR payload checks, a retry loop, a network wait loop, and helpers that build
 * titles, config names and text for print tasks. Several helpers read AppState (locations, network
 * connection, user settings), so their results depend on that shared state at the moment of the
 * call. One private exception handler is added to both CoroutineContextProvider contexts and to
 * every scope from getNewCoroutineScope, so uncaught coroutine failures there are logged through
 * Napier. getPrintText moves its work onto the IO context.
 */
package com.lanrorex.userapp.shared.utility

import com.lanrorex.userapp.shared.connectivity.NetworkConnectionType
import com.lanrorex.userapp.shared.constants.BuildType
import com.lanrorex.userapp.shared.constants.Environment
import com.lanrorex.userapp.shared.constants.buildType
import com.lanrorex.userapp.shared.constants.environment
import com.lanrorex.userapp.shared.constants.version
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.robot.CustomerInfoType
import io.github.aakira.napier.Napier
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.dine_in
import belbevex.composeapp.generated.resources.help_request
import belbevex.composeapp.generated.resources.kitchen_order
import belbevex.composeapp.generated.resources.order_takeout
import belbevex.composeapp.generated.resources.phone_order
import belbevex.composeapp.generated.resources.pick_up
import belbevex.composeapp.generated.resources.reservation
import belbevex.composeapp.generated.resources.support_request
import belbevex.composeapp.generated.resources.voicemail

class Utility {

    /**
     * Ready-made contexts that pair a dispatcher with the companion's private handler; the nested
     * object can read that private member because both sit inside Utility.
     */
    object CoroutineContextProvider {

        val main: CoroutineContext = Dispatchers.Main + coroutineExceptionHandler

        val io: CoroutineContext = Dispatchers.IO + coroutineExceptionHandler
    }

    companion object {

        /**
         * Shared decoder and encoder; isValidQrData uses it, so these flags decide which QR
         * payloads count as valid.
         */
        val jsonConfig = Json {
            encodeDefaults = true  // Keeps default values
            ignoreUnknownKeys = true // Ignores unknown fields
            explicitNulls = false // Prevents serialization of null values
            // Lenient parsing also accepts loosely formatted JSON, such as unquoted keys or
            // strings.
            isLenient = true
            coerceInputValues = true // convert null to default values for non native types
        }

        /**
         * Handles exceptions that reach a root coroutine on these contexts; it only logs them, and
         * the message names the handler element found in the failing context.
         */
        private val coroutineExceptionHandler = CoroutineExceptionHandler { context, exception ->
            Napier.e("Coroutine exception in ${context[CoroutineExceptionHandler]}", exception)
        }

        /**
         * Each call builds a new, independent scope. SupervisorJob keeps one failed child from
         * cancelling its siblings, and the scope lives until the caller cancels it.
         */
        fun getNewCoroutineScope(dispatcher: CoroutineDispatcher = Dispatchers.IO): CoroutineScope {

            return CoroutineScope(
                context = dispatcher + coroutineExceptionHandler + SupervisorJob()
            )
        }

        /**
         * The UUID text is followed directly by the epoch milliseconds with no separator, for
         * example a 36-character UUID plus a 13-digit timestamp.
         */
        fun generateRandomId(): String {
            val uuid = UUID.randomUUID()
            val timestamp = getCurrentInstant().toEpochMilliseconds()
            return "$uuid$timestamp"
        }

        /**
         * The result is the current epoch milliseconds plus an offset from 0 to 999, so
         * 1,700,000,000,000 can become any value up to 1,700,000,000,999.
         */
        fun generateRandomNumber(): Long {
            val timestamp = getCurrentInstant().toEpochMilliseconds()
            val randomLong = Random.nextLong(0, 1000)  // Generate random Long
            return timestamp + randomLong
        }

        /**
         * Suffixes stack in a fixed order: a DEV environment with a DEBUG build turns "1.2" into
         * "1.2 DEV DEBUG".
         */
        fun getAppVersion(): String {
            var appVersion = version
            if (environment == Environment.DEV) {
                appVersion += " DEV"
            }

            if (buildType == BuildType.DEBUG) {
                appVersion += " DEBUG"
            }

            return appVersion
        }

        fun getCurrentInstant(): Instant = Clock.System.now()

        fun isValidIp(ip: String): Boolean {
            // Regex pattern for a valid IPv4 address
            val ipv4Regex =
                Regex("^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$")

            // Regex pattern for a valid IPv6 address
            val ipv6Regex = Regex(
                "^(([0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}|([0-9a-fA-F]{1,4}:){1,7}:|" +
                        "([0-9a-fA-F]{1,4}:){1,6}:[0-9a-fA-F]{1,4}|([0-9a-fA-F]{1,4}:){1,5}(:[0-9a-fA-F]{1,4}){1,2}|" +
                        "([0-9a-fA-F]{1,4}:){1,4}(:[0-9a-fA-F]{1,4}){1,3}|([0-9a-fA-F]{1,4}:){1,3}(:[0-9a-fA-F]{1,4}){1,4}|" +
                        "([0-9a-fA-F]{1,4}:){1,2}(:[0-9a-fA-F]{1,4}){1,5}|[0-9a-fA-F]{1,4}:(:[0-9a-fA-F]{1,4}){1,6}|" +
                        ":((:[0-9a-fA-F]{1,4}){1,7}|:))$"
            )

            return ipv4Regex.matches(ip) || ipv6Regex.matches(ip)
        }

        /**
         * Validates if the QR data is in the correct format.
         */
        fun isValidQrData(qrData: String): Boolean {
            // Any parse failure, including malformed JSON or missing required fields, yields
            // false. Unknown keys are ignored by jsonConfig, so extra fields do not fail the
            // check.
            return try {
                // Try to parse as RobotServerConnectionConfig format
                jsonConfig.decodeFromString<RobotServerConnectionConfig>(qrData)
                true
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Returns false when the locations are null or empty, or when none of them is marked as an
         * entrance.
         */
        suspend fun canGoToEntrance() = (AppState.getLocations()?.any { it.isEntrance } == true)

        /**
         * Parts at the front are dropped only while they are zero: 3725 gives "1h 2m 5s", 125
         * gives "2m 5s", and 3600 still gives "1h 0m 0s".
         */
        fun secondsToHoursMinutesSeconds(seconds: Long): String {
            val hours = seconds / 3600
            val minutes = (seconds % 3600) / 60
            val remainingSeconds = seconds % 60

            return when {
                hours > 0 -> "$hours" + "h $minutes" + "m $remainingSeconds" + "s"
                minutes > 0 -> "$minutes" + "m $remainingSeconds" + "s"
                else -> "$remainingSeconds" + "s"
            }
        }

        /**
         * Retries a block of code up to [times] times with a delay of [delayMillis] between attempts.
         * If the block still fails after the last retry, the exception is rethrown.
         */
        suspend fun <T> retry(
            times: Int, delayMillis: Long, block: suspend () -> T
        ): T {
            // The loop runs times - 1 guarded attempts, and the final call below is unguarded.
            // With times = 3, attempts 1 and 2 are logged and then delayed before retrying, and a
            // third failure is thrown. With times of 1 or less, the block runs once.
            repeat(times - 1) { attempt ->
                try {
                    return block()
                } catch (e: Exception) {
                    // An authentication failure is thrown at once with no delay, because repeating
                    // the same call would not change that outcome.
                    if (e is UnauthenticatedException) {
                        throw e
                    }
                    Napier.e("Attempt ${attempt + 1} failed, retrying...", e)
                    delay(delayMillis)
                }
            }
            return block()  // Try one last time; if this fails, the exception will be thrown.
        }

        /**
         * Waits until the device has some network connectivity.
         *
         * @param maxWaitMs Maximum total time to wait for connectivity
         * @param pollMs Polling interval while waiting
         * @return true if network becomes available within the window, false otherwise
         */
        suspend fun waitForNetworkReady(maxWaitMs: Long = 15_000, pollMs: Long = 250): Boolean {
            // The deadline is computed once. The network state is checked before the deadline, so
            // a connection that is already up returns true even when the window is very short.
            if (maxWaitMs <= 0) return false
            val deadline = getCurrentInstant().toEpochMilliseconds() + maxWaitMs
            while (true) {
                val type = AppState.networkConnection.value
                val ready = type != NetworkConnectionType.NONE
                if (ready) return true
                if (getCurrentInstant().toEpochMilliseconds() >= deadline) return false
                // With the defaults, the loop makes roughly 60 checks spaced 250 ms apart before
                // it gives up.
                delay(pollMs)
            }
        }

        /**
         * Names are compared without regard to case. Two null locations, or two locations whose
         * names are null, count as the same, while a single null counts as different.
         */
        fun areLocationsSame(location1: Location?, location2: Location?): Boolean {
            val name1 = location1?.name?.uppercase()
            val name2 = location2?.name?.uppercase()
            return name1 == name2
        }

        /**
         * A remote print id takes precedence over everything else. The request type is then tested
         * in a fixed order, and the staff flag serves only as the last fallback.
         */
        suspend fun getPrintTitle(printTask: PrintTask): String {
            val customerRequest = printTask.customerRequest
            val isRemotePrintTask = printTask.remotePrintId != null

            return if (isRemotePrintTask) {
                val title = getString(Res.string.phone_order)
                val infoLabel = customerRequest.customerInfo?.requestType?.getLabel()
                if (infoLabel.isNullOrBlank()) {
                    title
                } else {
                    // The phone title and the type label are joined with " - ". A blank title
                    // leaves only the label.
                    listOfNotNull(title.takeIf { it.isNotBlank() }, infoLabel).joinToString(" - ")
                }
            } else if (customerRequest.customerInfo?.requestType == CustomerInfoType.DineIn) {
                getString(Res.string.dine_in)
            } else if (customerRequest.customerInfo?.requestType == CustomerInfoType.PickUp) {
                getString(Res.string.pick_up)
            } else if (customerRequest.customerInfo?.requestType == CustomerInfoType.OrderTakeout) {
                getString(Res.string.order_takeout)
            } else if (customerRequest.customerInfo?.requestType == CustomerInfoType.Reservation) {
                getString(Res.string.reservation)
            } else if (customerRequest.customerInfo?.requestType == CustomerInfoType.Voicemail) {
                getString(Res.string.voicemail)
            } else if (customerRequest.customerInfo?.requestType == CustomerInfoType.SupportRequest) {
                getString(Res.string.support_request)
            } else if (!customerRequest.requiresStaff) {
                getString(Res.string.kitchen_order)
            } else {
                getString(Res.string.help_request)
            }
        }

        fun getPrintConfigName(printTask: PrintTask): String? {
            // The first config wins if it matches the task's non-blank service name or its
            // non-blank organization id. Blank task fields never match.
            val config =
                AppState.userSettings.robotServerConnectionConfigs.firstOrNull { config ->
                    (!printTask.robotServiceName.isNullOrBlank() &&
                            config.serviceName == printTask.robotServiceName) ||
                            (!printTask.organizationId.isNullOrBlank() &&
                                    config.organizationId == printTask.organizationId)
                }

            // The config name is preferred over the service name. Blank values are skipped, so the
            // result is null when there is no match or when both values are blank.
            return config?.name?.takeIf { it.isNotBlank() } ?: config?.serviceName?.takeIf { it.isNotBlank() }
        }

        suspend fun getPrintText(
            customerRequest: CustomerRequest,
            showMetadata: Boolean,
            isCustomerFacingText: Boolean,
            langCode: String? = null
        ): String {
            // Text building runs on the IO context, so callers on the main dispatcher are not
            // blocked while it runs.
            return withContext(CoroutineContextProvider.io) {
                buildPrintText(isCustomerFacingText, customerRequest, showMetadata)
            }
        }
    }
}
