/*
 * Starts the desktop build of the app and supplies the Swing and AWT pieces around its Compose
 * window. main installs a crash handler that reports to Sentry, sets AWT system properties, runs
 * setup, starts Koin and FileKit, and then hands control to the Compose application.
 * DesktopMenuBar builds a native Swing menu bar from localized strings inside a DisposableEffect,
 * so the bar is rebuilt whenever a label or the app language changes. pickMenuFontForLanguage
 * supplies that bar's font for Chinese. The About dialog is reached from the Help menu, or on
 * macOS from the system About handler. ensureJavaFXToolkit starts JavaFX by reflection, so the
 * build needs no compile-time JavaFX dependency.
 */
package com.lanrorex.userapp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.application
import com.lanrorex.userapp.shared.constants.Environment
import com.lanrorex.userapp.shared.constants.appName
import com.lanrorex.userapp.shared.constants.environment
import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.setup.setup
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.views.menu.about.UpdateViewModel
import io.github.aakira.napier.Napier
import io.github.vinceglb.filekit.FileKit
import io.sentry.Sentry
import java.awt.Desktop
import java.awt.Font
import java.awt.Frame
import java.awt.GraphicsEnvironment
import java.lang.reflect.InvocationTargetException
import javax.swing.BorderFactory
import javax.swing.JMenu
import javax.swing.JMenuBar
import javax.swing.JMenuItem
import kotlin.system.exitProcess
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.check_for_update
import belbevex.composeapp.generated.resources.exit
import belbevex.composeapp.generated.resources.menu_file
import belbevex.composeapp.generated.resources.menu_help
import belbevex.composeapp.generated.resources.title_about_view

/** Height of the custom title bar on desktop. */
private const val TITLE_BAR_HEIGHT_DP = 35
private val DESKTOP_TITLE_BAR_COLOR = Color(0xFF2D3748)

/** JavaFX toolkit init. OpenJFX is bundled for playback. */
internal fun ensureJavaFXToolkit() {
    try {
        // Reflection lets this compile and run without JavaFX. If the class is absent, the
        // ClassNotFoundException branch only logs. The no-op Runnable is just what
        // Platform.startup requires to boot the toolkit.
        val platform = Class.forName("javafx.application.Platform")
        val startup = platform.getMethod("startup", Runnable::class.java)
        startup.invoke(null, Runnable {})
    } catch (_: IllegalStateException) {
        // Toolkit already initialized (e.g. by FX window); safe to ignore.
    } catch (e: InvocationTargetException) {
        // Reflective calls wrap the IllegalStateException thrown when the toolkit is already running.
        if (e.cause !is IllegalStateException) {
            Napier.w("JavaFX toolkit init failed (audio may not work): ${e.cause?.message}")
        }
    } catch (_: ClassNotFoundException) {
        Napier.w("JavaFX not on classpath (audio playback disabled). Ensure OpenJFX is packaged in the distribution.")
    } catch (t: Throwable) {
        // This catch-all keeps any other startup failure to a warning, so the desktop app still
        // launches without audio.
        Napier.w("JavaFX toolkit init failed (audio may not work): ${t.message}")
    }
}

private fun showAboutDialog() {
    val title = "About $appName"
    // The dialog body has two lines: the app name, then the version string from Utility.
    val message = "$appName\nVersion: ${Utility.getAppVersion()}"
    javax.swing.JOptionPane.showMessageDialog(
        null,
        message,
        title,
        javax.swing.JOptionPane.INFORMATION_MESSAGE,
    )
}

/**
 * Pick a Swing menu font capable of displaying the given sample strings.
 *
 * Only applies to Chinese languages; returns null otherwise or when no candidate fits.
 */
private fun pickMenuFontForLanguage(langCode: String?, samples: List<String>): Font? {
    // A null or blank language yields null, and the caller then falls back to the default menu bar
    // font.
    if (langCode.isNullOrBlank()) return null
    // The prefix test is case-insensitive, so "zh", "zh-TW" and "ZH_cn" all qualify while "en"
    // returns null.
    val isZh = langCode.startsWith("zh", ignoreCase = true)
    if (!isZh) return null

    val available = GraphicsEnvironment.getLocalGraphicsEnvironment().availableFontFamilyNames.toSet()
    // The filter keeps the list's preference order. Dialog and SansSerif always pass because Java
    // guarantees these logical fonts, so the loop always has at least two candidates.
    val candidates = listOf(
        // Windows
        "Microsoft YaHei UI",
        "Microsoft YaHei",
        "SimSun",
        "SimHei",
        // macOS
        "PingFang SC",
        "Heiti SC",
        // Common CJK names (may exist on some systems / JDK distributions)
        "Noto Sans CJK SC",
        "Source Han Sans SC",
        // Logical fallbacks
        "Dialog",
        "SansSerif",
    ).filter { available.contains(it) || it == "Dialog" || it == "SansSerif" }

    // Joining the labels lets a single canDisplayUpTo check prove that one font covers every menu
    // string.
    val sampleText = samples.joinToString(" ")
    for (family in candidates) {
        // The size here only matters for the glyph check, because the caller re-derives the font
        // at 13 points.
        val f = Font(family, Font.PLAIN, 12)
        // canDisplayUpTo == -1 means the font can display the entire string.
        if (f.canDisplayUpTo(sampleText) == -1) {
            return f
        }
    }
    // This is reached only when no candidate, including the logical fallbacks, can render every
    // sample character.
    return null
}

/**
 * Register macOS standard "About" handler (About app in App menu). Falls back to no-op on other platforms.
 */
internal fun registerMacOsAboutHandler() {
    // The empty default avoids a null property. Lowercasing makes "Mac OS X" match "mac".
    val os = System.getProperty("os.name", "").lowercase()
    if (!os.contains("mac")) return
    if (!Desktop.isDesktopSupported()) return
    try {
        // On macOS this puts About in the application menu, which is why DesktopMenuBar leaves its
        // own About item out on Mac.
        Desktop.getDesktop().setAboutHandler {
            showAboutDialog()
        }
        Napier.d("macOS About handler registered (Desktop.setAboutHandler)")
    } catch (e: UnsupportedOperationException) {
        Napier.d("Desktop.setAboutHandler not supported on this platform")
    } catch (e: Exception) {
        Napier.w("Could not set macOS About handler: ${e.message}", e)
    }
}

/**
 * Custom title bar drawn inside the app on desktop (cross-platform).
 */
@Composable
internal fun DesktopTitleBar() {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(TITLE_BAR_HEIGHT_DP.dp)
                .background(DESKTOP_TITLE_BAR_COLOR),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = appName,
            color = Color.White,
        )
    }
}

@Composable
internal fun DesktopMenuBar(frame: Frame) {
    // This resolves the view model from Koin, so it depends on initKoin having run in main before
    // composition.
    val updateVm: UpdateViewModel = koinViewModel()
    // remember keeps the OS check to one evaluation for the lifetime of this composable.
    val isMac =
        remember {
            val os = System.getProperty("os.name", "").lowercase()
            os.contains("mac")
        }
    val menuFileLabel = stringResource(Res.string.menu_file)
    val menuHelpLabel = stringResource(Res.string.menu_help)
    val exitLabel = stringResource(Res.string.exit)
    val checkForUpdateLabel = stringResource(Res.string.check_for_update)
    val aboutTitleLabel = stringResource(Res.string.title_about_view)
    // Collecting the settings flow as state makes a language change recompose this function and
    // change the effect keys below.
    val appLanguage =
        com.lanrorex.userapp.shared.models.AppState.userSettingsState
            .collectAsState()
            .value.appLanguage

    // Any key change disposes the previous effect and builds a fresh menu bar, so a language
    // switch swaps in new labels and a new font together.
    DisposableEffect(frame, updateVm, isMac, menuFileLabel, menuHelpLabel, exitLabel, checkForUpdateLabel, aboutTitleLabel, appLanguage) {
        val menuFont =
            pickMenuFontForLanguage(
                langCode = appLanguage,
                samples =
                    listOf(
                        menuFileLabel,
                        menuHelpLabel,
                        exitLabel,
                        checkForUpdateLabel,
                        aboutTitleLabel,
                    ),
            )
        // Both paths end at 13 points. Without a matching Chinese font, the look-and-feel font of
        // a throwaway JMenuBar is used.
        val effectiveFont = (menuFont ?: JMenuBar().font).deriveFont(13f)

        val menuBar =
            JMenuBar().apply {
                font = effectiveFont
                // Compact menu bar: slightly smaller vertical padding and spacing.
                border = BorderFactory.createEmptyBorder(2, 6, 2, 6)
            }
        // On macOS no File menu is built, so the bar carries only Help.
        if (!isMac) {
            menuBar.add(
                JMenu(menuFileLabel).apply {
                    font = effectiveFont
                    add(
                        JMenuItem(exitLabel).apply {
                            font = effectiveFont
                            addActionListener {
                                frame.dispose()
                                // Disposing the frame first releases the window before the JVM
                                // exits with status 0.
                                exitProcess(0)
                            }
                        },
                    )
                },
            )
        }
        menuBar.add(
            JMenu(menuHelpLabel).apply {
                font = effectiveFont
                add(
                    JMenuItem(checkForUpdateLabel).apply {
                        font = effectiveFont
                        addActionListener {
                            // The menu only triggers the check, and the view model owns its result
                            // and any UI it shows.
                            updateVm.checkForUpdate()
                        }
                    },
                )
                if (!isMac) {
                    add(
                        JMenuItem(aboutTitleLabel).apply {
                            font = effectiveFont
                            addActionListener {
                                showAboutDialog()
                            }
                        },
                    )
                }
            },
        )

        // Only a JFrame can hold a Swing menu bar. Any other Frame just has its AWT menu bar
        // cleared.
        if (frame is javax.swing.JFrame) {
            val jFrame = frame
            // Assign the menu bar on the EDT.
            javax.swing.SwingUtilities.invokeLater {
                // Swing components must be touched on the event dispatch thread. invokeLater
                // queues the assignment there instead of running it on the composition thread.
                jFrame.jMenuBar = menuBar
                // Refresh the frame so the new menu bar is shown.
                jFrame.invalidate()
                jFrame.revalidate()
                jFrame.repaint()
            }
        } else {
            frame.setMenuBar(null)
        }
        // On a key change, this cleanup's invokeLater is queued before the next effect's. The
        // event dispatch thread therefore clears the old bar before installing the new one.
        onDispose {
            if (frame is javax.swing.JFrame) {
                val jFrame = frame
                javax.swing.SwingUtilities.invokeLater {
                    jFrame.jMenuBar = null
                    jFrame.invalidate()
                    jFrame.revalidate()
                    jFrame.repaint()
                }
            } else {
                frame.setMenuBar(null)
            }
        }
    }
}

/**
 * The desktop build opens no camera preview window of its own (the JVM QrScanner shows nothing),
 * so none is ever open when the main window closes.
 */
internal fun isDesktopCameraPreviewOpen(): Boolean = false

/** Nothing to close: see isDesktopCameraPreviewOpen. */
internal fun closeDesktopCameraPreviewFromMainWindow() {}

@Suppress("TooGenericExceptionCaught")
fun main() {
    // This handler covers threads without a handler of their own, including main. It logs the
    // stack and reports to Sentry but does not stop the process.
    Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
        System.err.println("Desktop uncaught exception in thread ${thread.name}: ${throwable.message}")
        throwable.printStackTrace(System.err)
        Sentry.captureException(throwable)
    }
    // Forcing non-headless mode lets the Swing menus and dialogs above be created.
    System.setProperty("java.awt.headless", "false")
    // macOS: set application name so menu bar shows our title instead of "Java".
    System.setProperty("apple.awt.application.name", appName)
    setup()
    // Koin is started once, before any composition.
    initKoin()
    // DEV builds pass a separate application identifier to FileKit from all other environments.
    FileKit.init(
        if (environment == Environment.DEV) {
            "com.lanrorex.userapp.dev"
        } else {
            "com.lanrorex.userapp"
        },
    )
    Napier.i("Desktop: starting application {} (Compose window)")
    try {
        // A startup failure is logged and then rethrown. It therefore also reaches the default
        // uncaught-exception handler and is reported to Sentry.
        application(content = MainComposables.applicationContent)
    } catch (t: Throwable) {
        Napier.e("Desktop: failed to start application", t)
        throw t
    }
}
