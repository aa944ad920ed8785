package com.lanrorex.userapp

import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.Utility
import java.io.File
import java.net.InetAddress
import java.nio.file.Files
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.robot.RobotServerStandIn

/**
 * For a test class: the robot server stand-in of stubs/servers/robot/site.json, the program's Koin
 * modules in a home of their own, and the app's client connected to the stand-in after finding it
 * by mDNS. Needs mDNS: run inside ../shared/isolated-net, on a Java 21+ JVM.
 */
class RobotServerSession(homePrefix: String) {
    private val home = Files.createTempDirectory(homePrefix).toFile()
    val standIn = RobotServerStandIn(File("stubs/servers/robot/site.json"), mdnsAddress = InetAddress.getLoopbackAddress())
    val config = RobotServerConnectionConfig(standIn.site.serviceName, standIn.site.password, null, null, null)
    private val discovery = Utility.getNewCoroutineScope()
    lateinit var client: IMultiRobotComsClient
    /**
     * These values are captured at construction, before start changes them. A null means the
     * property was unset, so stop clears it again.
     */
    private val savedProperties = listOf("user.home", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword")
        .associateWith { System.getProperty(it) }

    fun start() = runBlocking {
        standIn.start()
        System.setProperty("user.home", home.path)
        System.setProperty("javax.net.ssl.trustStore", standIn.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", standIn.trustStorePassword)
        // The properties are set before Koin restarts, so definitions created from here on see
        // them.
        stopKoin()
        initKoin()
        val mdnsService = GlobalContext.get().get<IMdnsService>()
        client = GlobalContext.get().get<IMultiRobotComsClient>()
        // Discovery runs in its own scope and not under runBlocking, which would otherwise wait
        // for it to finish; stop cancels it.
        discovery.launch { mdnsService.startDiscovery() }
        // Polls every 200 ms and throws TimeoutCancellationException if the service is not found
        // within 30 s.
        withTimeout(30_000) {
            while (mdnsService.getServiceIpAddress(config.serviceName!!) == null) delay(200)
        }
        client.connectToServer(config)
    }

    fun stop() {
        runBlocking { client.disconnectFromServer() }
        discovery.cancel()
        standIn.stop()
        stopKoin()
        savedProperties.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }
}
