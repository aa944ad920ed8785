/*
 * start runs a RobotServerStandIn from site.json, advertised by mDNS on the loopback address, and
 * points the JVM trust store at its trustStore. It then starts global Koin and waits until the
 * app's IMdnsService resolves the server's service name. The single test makes that server the
 * current config and connects through IMultiRobotComsClient. It checks that SettingsViewModel's
 * clientConnectionStatus and snackbarError follow the client: CONNECTED with the right password,
 * then an error containing 401 and DISCONNECTED with a wrong one. stop disconnects while Koin is
 * still up, cancels discovery, stops the server and stops Koin last.
 */
package com.lanrorex.userapp.views.settings

import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.views.menu.settings.SettingsViewModel
import java.io.File
import java.net.InetAddress
import java.nio.file.Files
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.robot.RobotServerStandIn

/**
 * The Settings screen's connection status and errors for the current robot-server config, against
 * the robot server stand-in found by mDNS. Needs mDNS: run inside ../shared/isolated-net.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SettingsConnectionStateTest {
    private val standIn = RobotServerStandIn(File("stubs/servers/robot/site.json"), mdnsAddress = InetAddress.getLoopbackAddress())
    /**
     * Built from the site's service name and password; the other three fields are left null.
     */
    private val config = RobotServerConnectionConfig(standIn.site.serviceName, standIn.site.password, null, null, null)
    /**
     * A scope of its own, so stop can cancel the discovery launched in start.
     */
    private val discovery = Utility.getNewCoroutineScope()

    @BeforeAll
    fun start() = runBlocking<Unit> {
        standIn.start()
        // These properties are set before initKoin, so the services Koin builds use the temporary
        // home. The JVM's default TLS context, which reads javax.net.ssl.trustStore when first
        // created, then trusts the server's certificate.
        System.setProperty("user.home", Files.createTempDirectory("settings-connection").toString())
        System.setProperty("javax.net.ssl.trustStore", standIn.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", standIn.trustStorePassword)
        initKoin()
        val mdnsService = GlobalContext.get().get<IMdnsService>()
        // Launched rather than awaited, so start can go on to poll for the address.
        discovery.launch { mdnsService.startDiscovery() }
        // Polls every 200 ms, for up to 30 s, until the service name resolves to an address.
        withTimeout(30_000) {
            while (mdnsService.getServiceIpAddress(config.serviceName!!) == null) delay(200)
        }
    }

    @AfterAll
    fun stop() {
        // The client is resolved from the global context, so this must run before stopKoin.
        runBlocking { GlobalContext.get().get<IMultiRobotComsClient>().disconnectFromServer() }
        discovery.cancel()
        standIn.stop()
        stopKoin()
    }

    @Test
    fun theCurrentServersStatusAndErrorsAreShown() = runBlocking<Unit> {
        val utilityService = GlobalContext.get().get<IUtilityService>()
        val client = GlobalContext.get().get<IMultiRobotComsClient>()
        // Loads the settings before the config is changed.
        utilityService.getUserSettings()
        // What the QR camera stand-in does: the server's QR data becomes the current config.
        utilityService.setRobotServerConnectionConfig(config)

        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        // The view model already shows the new current config when it is created.
        assertEquals(config.serviceName, viewModel.state.value.currentConnectionConfig?.serviceName)
        // The view model's listeners are registered in the background.
        delay(200)

        // The right password; the view model's status must reach CONNECTED.
        client.connectToServer(config)
        withTimeout(5_000) { viewModel.state.first { it.clientConnectionStatus == SSClientConnectionStatusEnum.CONNECTED } }

        // A connection error reaches the screen as a snackbar message, and the status follows.
        val error = async(start = CoroutineStart.UNDISPATCHED) { viewModel.snackbarError.first() }
        // runCatching because the wrong-password connect may throw; only the message that reaches
        // the screen is checked.
        runCatching { client.connectToServer(config.copy(password = "wrong")) }
        val message = withTimeout(5_000) { error.await() }
        assertTrue(message.contains("401"), message)
        // After the failed attempt the status must drop to DISCONNECTED.
        withTimeout(5_000) { viewModel.state.first { it.clientConnectionStatus == SSClientConnectionStatusEnum.DISCONNECTED } }
    }
}
