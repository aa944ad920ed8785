// Stand-in for the QR camera: this machine has none, and the desktop app never enters a robot
// server config through its UI. It hands the QR data `{serviceName, password}` of the robot server
// stand-in to the app's own settings code, UtilityService.setRobotServerConnectionConfig, as a scan
// would, in the app's own data store (same base directory as the app). Run it while the app is
// closed:
//   mvn -o -q test-compile exec:java -Dexec.classpathScope=test -Dmain.class=stubs.robot.QrScanStandInKt
//     [-Dexec.args='{"serviceName":"…","password":"…"}']
// Without an argument it takes the QR data of stubs/servers/robot/site.json.
package stubs.robot

import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.utility.Utility
import java.io.File
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

fun main(args: Array<String>) {
    val qrData = args.firstOrNull() ?: run {
        val site = Utility.jsonConfig.decodeFromString(
            RobotSite.serializer(), File("stubs/servers/robot/site.json").readText()
        )
        """{"serviceName":"${site.serviceName}","password":"${site.password}"}"""
    }
    // The check the scanner view applies before it accepts a scan.
    if (!Utility.isValidQrData(qrData)) {
        System.err.println("Not valid QR data: $qrData")
        exitProcess(1)
    }
    initKoin()
    runBlocking {
        val utilityService = GlobalContext.get().get<IUtilityService>()
        // Loads the saved settings first, so the new config joins the saved ones.
        utilityService.getUserSettings()
        utilityService.setRobotServerConnectionConfig(
            Utility.jsonConfig.decodeFromString(RobotServerConnectionConfig.serializer(), qrData)
        )
        val settings = utilityService.getUserSettings()
        println("current robot server: ${settings.currentRobotServerConnectionConfig?.serviceName}")
        println("saved configs: ${settings.robotServerConnectionConfigs.map { it.name }}")
    }
    stopKoin()
    exitProcess(0)
}
