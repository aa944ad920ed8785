/*
 * start runs a GrpcBackendStandIn from a JSON stub file and the global Koin context once for the
 * class, with user.home on a fresh temporary directory. The tests then drive SettingsViewModel
 * through manual code entry. They run in @Order because they share AppState.userSettings and the
 * backend. Order 1 saves an organization, order 2 checks that a refused code changes nothing, and
 * order 3 stops the backend and cancels a check under way. Outcomes are awaited with first on the
 * state flow under a timeout.
 */
package com.lanrorex.userapp.views.settings

import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.views.menu.settings.SettingsViewModel
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.TestMethodOrder
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.grpc.GrpcBackendStandIn

/**
 * Settings → scan → manual code entry → gRPC ValidateAccessCode, through the SettingsViewModel
 * Koin builds, against the backend stand-in on 127.0.0.2:443 (stubs/grpc-backend.json).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class SettingsAccessCodeTest {
    /**
     * Set in start and stopped in stop; the order-3 test also stops it, so the backend cannot be
     * reached.
     */
    private lateinit var standIn: GrpcBackendStandIn

    @BeforeAll
    fun start() = runBlocking<Unit> {
        // Set before initKoin, so the settings of this class are stored in their own temporary
        // directory.
        System.setProperty("user.home", Files.createTempDirectory("settings-access-code").toString())
        // start returns the started instance, which is kept for stop.
        standIn = GrpcBackendStandIn("127.0.0.2", 443, File("stubs/grpc-backend.json")).start()
        initKoin()
        // Loads the settings once, so AppState.userSettings is filled before any view model reads
        // it.
        GlobalContext.get().get<IUtilityService>().getUserSettings()
    }

    @AfterAll
    fun stop() {
        stopKoin()
        standIn.stop()
    }

    /**
     * Each test looks up the view model and reads state from what it gets.
     */
    private fun settingsViewModel() = GlobalContext.get().get<SettingsViewModel>()

    @Test
    @Order(1)
    fun aValidCodeSavesTheOrganizationAndMakesItCurrent() = runBlocking<Unit> {
        val viewModel = settingsViewModel()
        // On desktop the scan button goes straight to manual code entry.
        viewModel.onScanClientIp()
        // Manual entry must be open before a code is submitted.
        assertTrue(viewModel.state.value.showManualEntry)

        viewModel.onManualCodeEntryFinished("DEMO1234")

        // first returns the first state with connectionSuccess; if none comes, the timeout fails
        // the test.
        val state = withTimeout(20_000) { viewModel.state.first { it.connectionSuccess } }
        val current = AppState.userSettings.currentRobotServerConnectionConfig!!
        // The three fields are compared as one list, so a single failure shows all of them.
        assertEquals(listOf("DEMO1234", "Demo Bistro", "org-demo"), listOf(current.accessCode, current.name, current.organizationId))
        assertEquals(current, state.currentConnectionConfig)
        assertEquals(listOf(current), state.connectionConfigs)
        assertFalse(state.showManualEntry || state.loading)
    }

    @Test
    @Order(2)
    fun aRefusedCodeShowsTheError() = runBlocking<Unit> {
        val viewModel = settingsViewModel()
        // The settings before the attempt; equality at the end shows the refused code saved
        // nothing.
        val before = AppState.userSettings

        viewModel.onManualCodeEntryFinished("NOSUCHCODE")

        val state = withTimeout(20_000) { viewModel.state.first { it.errorMessage != null } }
        // The error text carries the gRPC status name.
        assertTrue(state.errorMessage!!.contains("UNAUTHENTICATED"), state.errorMessage)
        assertFalse(state.loading || state.connectionSuccess)
        assertEquals(before, AppState.userSettings)
    }

    @Test
    @Order(3)
    fun cancelStopsACheckUnderWay() = runBlocking<Unit> {
        // With the backend gone the check keeps retrying, so it is still under way when cancelled.
        standIn.stop()
        val viewModel = settingsViewModel()
        val before = AppState.userSettings

        viewModel.onManualCodeEntryFinished("CAFE5678")
        // Waits until the check is under way before cancelling it.
        withTimeout(5_000) { viewModel.state.first { it.loading } }
        viewModel.onCancelConnect()

        // loading must already be false right after onCancelConnect returns.
        assertFalse(viewModel.state.value.loading)
        // Three seconds for any retry still running to surface as an error or a saved config.
        delay(3_000)
        val state = viewModel.state.value
        assertNull(state.errorMessage)
        assertFalse(state.loading || state.connectionSuccess)
        assertEquals(before, AppState.userSettings)
    }
}
