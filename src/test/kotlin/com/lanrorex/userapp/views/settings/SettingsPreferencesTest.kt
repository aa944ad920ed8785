/*
 * start begins global Koin once, with user.home on a fresh temporary directory and the JVM default
 * locale set to US English; stop restores the locale. One test saves the time format, full screen
 * and language through SettingsViewModel, waiting for each in AppState.userSettings, then resets
 * AppState and reloads from storage. Another renders NotificationPermission in an offscreen
 * ImageComposeScene and presses its Continue button through semantics actions. A third switches
 * languages and reads a string resource in each. The tests share the Koin singletons, the stored
 * settings and the default locale, and run in no fixed order.
 */
package com.lanrorex.userapp.views.settings

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.rememberNavController
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.`continue`
import belbevex.composeapp.generated.resources.settings
import com.lanrorex.userapp.shared.compose.views.permissions.NotificationPermission
import com.lanrorex.userapp.shared.compose.views.permissions.isNotificationPermissionGranted
import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Language
import com.lanrorex.userapp.shared.models.TimeFormat
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.views.menu.settings.SettingsViewModel
import java.nio.file.Files
import java.util.Locale
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.koin.core.context.GlobalContext
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getString
import org.koin.core.context.stopKoin

/** The Settings screen's preferences: saved through saveUserSettings and read back at the next start. */
@OptIn(ExperimentalComposeUiApi::class, InternalResourceApi::class)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SettingsPreferencesTest {
    /**
     * The default locale before this class changes it. Locale.setDefault affects the whole JVM, so
     * stop puts this value back.
     */
    private val locale = Locale.getDefault()

    @BeforeAll
    fun start() {
        System.setProperty("user.home", Files.createTempDirectory("settings-preferences").toString())
        // A machine set to English: System default gives the default strings.
        Locale.setDefault(Locale.US)
        initKoin()
    }

    @AfterAll
    fun stop() {
        stopKoin()
        Locale.setDefault(locale)
    }

    /**
     * Polls AppState.userSettings every 20 ms, for up to 5 s, until the predicate holds.
     */
    private suspend fun waitFor(saved: (UserSettings) -> Boolean) =
        withTimeout(5_000) { while (!saved(AppState.userSettings)) delay(20) }

    @Test
    fun languageTimeFormatAndFullScreenAreSavedAndReadBack() = runBlocking<Unit> {
        val utilityService = GlobalContext.get().get<IUtilityService>()
        // Loads the stored settings into AppState before the view model is created.
        utilityService.getUserSettings()
        val viewModel = GlobalContext.get().get<SettingsViewModel>()

        // One after the other, as a user changes them: each save starts from the settings of the last.
        val before = AppState.userSettings
        viewModel.onTimeFormatSelected(TimeFormat.TWENTY_FOUR_HOUR)
        // The reference check against before confirms that a new settings object was saved, not
        // just that an old value happened to match.
        waitFor { it !== before && it.timeFormat == TimeFormat.TWENTY_FOUR_HOUR }
        viewModel.onFullScreen(true)
        waitFor { it.fullScreen }
        viewModel.onAppLanguageSelected(Language.Spanish)
        waitFor { it.appLanguage == "es" }
        // The locale follows once the language is saved.
        withTimeout(5_000) { while (Locale.getDefault().language != "es") delay(20) }

        // The next start loads them from the data store.
        AppState.userSettings = UserSettings()
        // The in-memory settings were just reset to defaults, so these values can only come from
        // storage.
        val loaded = utilityService.getUserSettings()
        assertEquals(listOf<Any?>(TimeFormat.TWENTY_FOUR_HOUR, true, "es"), listOf(loaded.timeFormat, loaded.fullScreen, loaded.appLanguage))
        // Looked up after the reload, so its state must reflect the loaded settings.
        val state = GlobalContext.get().get<SettingsViewModel>().state.value
        assertEquals(TimeFormat.TWENTY_FOUR_HOUR, state.timeFormat)
        assertTrue(state.fullScreen)
    }

    @Test
    fun notificationsAskForThePermissionBeforeTurningOn() = runBlocking<Unit> {
        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        // UNDISPATCHED subscribes at once, before onReceiveNotificationsChanged can emit the
        // request.
        val request = async(start = CoroutineStart.UNDISPATCHED) { viewModel.requestedNotificationPermission.first() }

        // Offscreen 800×800 scene; the two empty lambdas are callbacks this test does not use.
        val scene = ImageComposeScene(800, 800) {
            NotificationPermission(rememberNavController(), viewModel.requestedNotificationPermission, {}, {}, viewModel::onNotificationPermissionGranted)
        }
        // Renders a frame so the semantics reflect the latest state, then collects the merged
        // nodes of every owner, so a button's text sits on the button's own node.
        fun nodes(): List<SemanticsNode> {
            scene.render()
            return scene.semanticsOwners.flatMap { it.getAllSemanticsNodes(mergingEnabled = true) }
        }
        // A first frame composes the dialog before the request arrives.
        nodes()

        viewModel.onReceiveNotificationsChanged(true)
        assertTrue(withTimeout(5_000) { request.await() })
        // Off macOS the dialog asks first: nothing is granted before the user taps Continue.
        val continueLabel = getString(Res.string.`continue`)
        // Renders frames until a clickable node whose text equals the localized Continue label
        // appears; the 20 ms delay gives recomposition time.
        val continueButton = withTimeout(5_000) {
            var button: SemanticsNode? = null
            while (button == null) {
                button = nodes().firstOrNull { node ->
                    SemanticsActions.OnClick in node.config &&
                        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == continueLabel }
                }
                delay(20)
            }
            button
        }
        assertEquals(false, viewModel.state.value.notificationsEnabled)
        assertEquals(false, isNotificationPermissionGranted())
        // Calls the button's click action directly, as a tap would; the next render applies the
        // resulting state.
        continueButton.config[SemanticsActions.OnClick].action!!.invoke()
        nodes()
        assertTrue(viewModel.state.value.notificationsEnabled)
        assertTrue(isNotificationPermissionGranted())
        scene.close()

        // Turning notifications off opens no dialog; the state changes at once.
        viewModel.onReceiveNotificationsChanged(false)
        assertEquals(false, viewModel.state.value.notificationsEnabled)
    }

    @Test
    fun aChosenLanguageGivesItsStringsAndSystemDefaultTheDefaultOnes() = runBlocking<Unit> {
        GlobalContext.get().get<IUtilityService>().getUserSettings()
        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        // Selects the language and waits for it to be saved, then waits for the default locale to
        // follow ("en" when null). Only then does it read the settings title.
        suspend fun settingsTitleIn(language: Language?): String {
            viewModel.onAppLanguageSelected(language)
            waitFor { it.appLanguage == language?.shortCode }
            withTimeout(5_000) { while (Locale.getDefault().language != (language?.shortCode ?: "en")) delay(20) }
            return getString(Res.string.settings)
        }

        assertEquals("Ajustes", settingsTitleIn(Language.Spanish))
        assertEquals("设置", settingsTitleIn(Language.Chinese))
        // null means System default, which with the US locale set in start gives the default
        // English strings.
        assertEquals("Settings", settingsTitleIn(null))
    }
}
