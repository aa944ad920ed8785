/*
 * Saves a UserSettings value through the DataStoreRepository that a fresh Koin application
 * resolves from commonModule and platformSpecificModules, reads it back and compares the two with
 * equals. It then scans the raw store file for the password text. user.home points at a JUnit temp
 * directory for the whole run and is restored in finally, because System properties are shared by
 * everything in the JVM.
 */
package com.lanrorex.userapp.shared.datastore

import com.lanrorex.userapp.shared.constants.environment
import com.lanrorex.userapp.shared.di.commonModule
import com.lanrorex.userapp.shared.di.platformSpecificModules
import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrinterSettings
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.TimeFormat
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.models.quickActions.QuickAction
import com.lanrorex.userapp.shared.models.quickActions.QuickActionType
import com.lanrorex.userapp.shared.utility.RootDirectory
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.koin.dsl.koinApplication

/**
 * User settings go through the DataStoreRepository of the program's Koin modules, stored under a
 * temporary user.home.
 */
class DataStoreRepositoryTest {

    @Test
    fun savedUserSettingsAreReadBack(@TempDir home: Path) = runBlocking<Unit> {
        // Kept so the finally block can put the real home back for later tests.
        val userHome = System.getProperty("user.home")
        // Set before koinApplication is built, so anything the modules create that reads user.home
        // sees the temp directory.
        System.setProperty("user.home", home.toString())
        try {
            // koinApplication, unlike startKoin, registers no global context, so nothing needs
            // stopping afterwards.
            val repository = koinApplication { modules(commonModule, platformSpecificModules) }
                .koin.get<DataStoreRepository>()
            // The second argument, "secret", is the text the file scan below searches for, so the
            // two must stay the same.
            val config = RobotServerConnectionConfig("robots-1", "secret", null, "Main hall", "org-1")
            val settings = UserSettings(
                timeFormat = TimeFormat.TWENTY_FOUR_HOUR,
                quickActions = listOf(QuickAction(QuickActionType.ROUTE, visible = false)),
                robotServerConnectionConfigs = listOf(config),
                currentRobotServerConnectionConfig = config,
                printerSettings = PrinterSettings(
                    useLargePrinterFont = true,
                    desktopPrinterConfigs = listOf(DesktopPrinterConfig("p1", "Kitchen"))
                ),
                appLanguage = "es",
            )

            assertEquals(true, repository.setUserSettings(settings))
            assertEquals(settings, repository.getUserSettings())

            // Stored encrypted: the password does not appear in the file.
            val file = RootDirectory.appBaseDir(environment).resolve(dataStoreFileName)
            // ISO_8859_1 maps each byte to exactly one char, so any file content decodes without
            // loss and a plain ASCII "secret" would appear as that substring.
            assertFalse(String(file.readBytes(), Charsets.ISO_8859_1).contains("secret"))
        } finally {
            System.setProperty("user.home", userHome)
        }
    }
}
