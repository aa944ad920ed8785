package com.lanrorex.userapp.views.about

import com.lanrorex.userapp.shared.constants.versionName
import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.setup.initializePostHogDesktop
import com.lanrorex.userapp.shared.setup.shutdownPostHogDesktop
import com.lanrorex.userapp.views.menu.about.UpdateState
import com.lanrorex.userapp.views.menu.about.UpdateViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.posthog.PostHogStandIn
import java.nio.file.Files

/** The update check of UpdateViewModel as Koin builds it, against the PostHog stand-in on 127.0.0.3:443. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class UpdateCheckTest {
    private lateinit var standIn: PostHogStandIn

    @BeforeAll
    fun start() {
        System.setProperty("user.home", Files.createTempDirectory("update-check-test").toString())
        System.setProperty("POSTHOG_KEY", "stand-in-key")
        standIn = PostHogStandIn("127.0.0.3", 443, versionName).start()
        initKoin()
    }

    @AfterAll
    fun stop() {
        stopKoin()
        shutdownPostHogDesktop()
        standIn.stop()
    }

    private fun check(): UpdateState = runBlocking {
        val viewModel = GlobalContext.get().get<UpdateViewModel>()
        viewModel.checkForUpdate()
        withTimeout(30_000) {
            viewModel.state.first {
                it.errorMsg != null || it.showUpdateAvailableAlert || it.showYouHaveLatestVersionAlert
            }
        }
    }

    /** A new PostHog client, so no flag answer is cached from an earlier check. */
    private fun freshClient() {
        shutdownPostHogDesktop()
        initializePostHogDesktop()
    }

    @Test
    fun outcomesOfTheCheck() {
        // No key: PostHog is not set up, and the check reports no update rather than a failure.
        val noKey = check()
        assertNull(noKey.errorMsg)
        assertEquals(true, noKey.showYouHaveLatestVersionAlert)

        freshClient()
        standIn.latestVersion = versionName
        assertEquals(true, check().showYouHaveLatestVersionAlert)

        freshClient()
        standIn.latestVersion = "$versionName.1"
        val newer = check()
        assertEquals(true, newer.showUpdateAvailableAlert)
        assertEquals(true, newer.newUpdateAvailable)

        // No answer (the stand-in is gone): a blank flag, also no update rather than a failure.
        freshClient()
        standIn.stop()
        val noAnswer = check()
        assertNull(noAnswer.errorMsg)
        assertEquals(true, noAnswer.showYouHaveLatestVersionAlert)
    }
}
