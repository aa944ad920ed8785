/*
 * Runs SettingsViewModel against the real Koin graph to check choosing and deleting saved
 * connection configs. The test saves two configs through IUtilityService and expects the view
 * model to start with the last one saved as current. It then selects the other config, requests
 * its deletion, dismisses the request, requests it again and confirms. After each step it checks
 * the view model state and the shared AppState.userSettings, and at the end the settings read back
 * through the service. The PER_CLASS lifecycle lets the non-static start and stop methods run once
 * around the class.
 */
package com.lanrorex.userapp.views.settings

import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.views.menu.settings.SettingsViewModel
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** Choosing and deleting saved configs on the Settings screen, through its view model. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SettingsSavedConfigsTest {
    private val bistro = RobotServerConnectionConfig(null, null, "DEMO1234", "Demo Bistro", "org-demo")
    private val cafe = RobotServerConnectionConfig(null, null, "CAFE5678", "Corner Cafe", "org-cafe")

    @BeforeAll
    fun start() {
        // This runs before initKoin, so anything built afterwards that reads user.home sees a new,
        // empty temporary directory instead of the real home.
        System.setProperty("user.home", Files.createTempDirectory("settings-configs").toString())
        initKoin()
    }

    /**
     * Closes the global Koin context opened in start(), so a later test class can start it again.
     */
    @AfterAll
    fun stop() = stopKoin()

    @Test
    fun aChosenConfigBecomesCurrentAndAConfirmedDeleteRemovesIt() = runBlocking<Unit> {
        val utilityService = GlobalContext.get().get<IUtilityService>()
        utilityService.getUserSettings()
        utilityService.setRobotServerConnectionConfig(bistro)
        utilityService.setRobotServerConnectionConfig(cafe)
        // The view model is fetched only after both configs are saved, so its first state should
        // already show cafe, the config saved last.
        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        assertEquals(cafe, viewModel.state.value.currentConnectionConfig)

        viewModel.onConnectionConfigSelected(bistro)
        // The selection may reach the state flow later, so this waits up to 5000 ms; if bistro
        // never becomes current, withTimeout throws and the test fails instead of hanging.
        withTimeout(5_000) { viewModel.state.first { it.currentConnectionConfig == bistro } }
        assertEquals(bistro, AppState.userSettings.currentRobotServerConnectionConfig)

        // Dismissing the confirmation keeps the config.
        viewModel.onRequestDeleteConnectionConfig(bistro)
        assertEquals(bistro, viewModel.state.value.pendingDeleteConfig)
        viewModel.onDismissDeleteConnectionConfig()
        assertEquals(null, viewModel.state.value.pendingDeleteConfig)
        assertEquals(2, AppState.userSettings.robotServerConnectionConfigs.size)

        // Confirming deletes it; the remaining config becomes current.
        viewModel.onRequestDeleteConnectionConfig(bistro)
        viewModel.onConfirmDeleteConnectionConfig()
        // A cleared pendingDeleteConfig is taken as the end of the confirmed delete, after which
        // only cafe should remain and be current.
        val state = withTimeout(5_000) { viewModel.state.first { it.pendingDeleteConfig == null } }
        assertEquals(listOf(cafe), state.connectionConfigs)
        assertEquals(cafe, state.currentConnectionConfig)
        // Saved: the settings read back from the data store agree.
        val saved = utilityService.getUserSettings()
        assertEquals(listOf(cafe), saved.robotServerConnectionConfigs)
        assertEquals(cafe, saved.currentRobotServerConnectionConfig)
    }
}
