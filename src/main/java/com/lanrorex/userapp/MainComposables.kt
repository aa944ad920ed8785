/*
 * Builds the desktop app's main window. applicationContent restores a saved window size, opens a
 * maximized Compose Window, and passes windowContent in as its content. windowContent stores the
 * underlying AWT frame in state, sets a minimum size and macOS title-bar properties, and after
 * every recomposition limits the maximized bounds to the current screen. The menu bar shows only
 * once the frame has been stored. On macOS a 35dp strip above the main content takes the place of
 * the hidden native title bar.
 */
package com.lanrorex.userapp

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPlacement
import androidx.compose.ui.window.rememberWindowState
import com.lanrorex.userapp.shared.constants.appName
import com.lanrorex.userapp.shared.setup.shutdownPostHogDesktop
import io.github.aakira.napier.Napier
import java.awt.Dimension
import java.awt.Frame
import java.awt.Rectangle
import java.awt.Toolkit
import java.util.Locale
import javax.swing.JFrame
import javax.swing.SwingUtilities
import kotlin.system.exitProcess
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.jetbrains.compose.resources.painterResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.order_monitor

@OptIn(FlowPreview::class)
@Suppress("unused")
internal object MainComposables {
    @JvmField
    val windowContent: @Composable FrameWindowScope.() -> Unit = {
        val awtFrameState = remember { mutableStateOf<Frame?>(null) }
        var awtFrame by awtFrameState
        val isMacOS = remember {
            // Lowercasing with Locale.ROOT keeps the default locale from changing the match. The
            // empty default means a missing property counts as not macOS.
            System.getProperty("os.name", "")
                .lowercase(Locale.ROOT).contains("mac")
        }
        DisposableEffect(Unit) {
            val frame = window
            // Writing this state triggers a recomposition that renders DesktopMenuBar. If the
            // window is not a Frame, the value stays null and no menu bar appears.
            awtFrame = frame as? Frame

            // Min window size
            frame.setMinimumSize(Dimension(800, 600))

            // macOS: hide native title bar, make it transparent
            if (isMacOS && frame is JFrame) {
                // These properties are set only on a JFrame. They extend the content into the
                // title-bar area, which is why the layout adds its own 35dp strip on macOS.
                frame.rootPane.putClientProperty("apple.awt.fullWindowContent", true)
                frame.rootPane.putClientProperty("apple.awt.transparentTitleBar", true)
                frame.rootPane.putClientProperty("apple.awt.windowTitleVisible", false)
            }

            // The returned object receives the same state holder that the frame was written to.
            AwtFrameDisposable(awtFrameState)
        }
        SideEffect {
            // Limit maximized bounds to the current screen minus its insets.
            SwingUtilities.invokeLater {
                // SideEffect runs after every successful recomposition. invokeLater moves the work
                // onto the AWT event thread. runCatching discards any failure, so an error leaves
                // the maximized bounds as they were.
                runCatching {
                    val gc = window.graphicsConfiguration
                    // Without a graphics configuration nothing is changed.
                    val bounds = gc?.bounds ?: return@runCatching
                    val insets = Toolkit.getDefaultToolkit().getScreenInsets(gc)
                    // Example: a 1920x1080 screen with a 25px top inset gives 1920x1055.
                    // coerceAtLeast(1) keeps the size positive even if the insets exceed the
                    // bounds.
                    val maxW = (bounds.width - insets.left - insets.right).coerceAtLeast(1)
                    val maxH = (bounds.height - insets.top - insets.bottom).coerceAtLeast(1)

                    // Reset first so the window manager recomputes the maximized bounds.
                    window.maximizedBounds = null
                    // The origin is shifted by the left and top insets, and bounds.x/y place the
                    // rectangle on the correct monitor when there are several screens.
                    window.maximizedBounds = Rectangle(bounds.x + insets.left, bounds.y + insets.top, maxW, maxH)
                }
            }
        }
        val frame = awtFrame
        if (frame != null) {
            DesktopMenuBar(frame)
        }
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                if (isMacOS) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(35.dp)
                            .pointerInput(Unit) {
                                // A double-tap switches between MAXIMIZED_BOTH and NORMAL. Any
                                // other state, such as maximized in one direction only, becomes
                                // fully maximized.
                                detectTapGestures(onDoubleTap = {
                                    val frame = window as? Frame
                                    if (frame != null) {
                                        if (frame.extendedState == Frame.MAXIMIZED_BOTH) {
                                            frame.extendedState = Frame.NORMAL
                                        } else {
                                            frame.extendedState = Frame.MAXIMIZED_BOTH
                                        }
                                    }
                                }
                                )
                            }
                    ) {
                        DesktopTitleBar()
                    }
                }
                // weight(1f) gives the content all the height left over after the optional 35dp
                // strip.
                Box(modifier = Modifier.weight(1f).fillMaxSize()) {
                    DesktopAppContent()
                }
            }
        }
    }

    /**
     * The window title is empty on macOS and appName on other systems.
     */
    @JvmField
    val applicationContent: @Composable ApplicationScope.() -> Unit = {
        Napier.i("Desktop: inside application {}, initializing window")
        registerMacOsAboutHandler()
        ensureJavaFXToolkit()
        val savedState: WindowStatePersistence.SavedWindowState? = remember {
            // remember reads the saved state once rather than on every recomposition. If it is
            // null, the size defaults to 1280x800 dp. Saved values below 800x600 are raised to
            // match the frame's minimum size.
            WindowStatePersistence.load()
        }
        val width = (savedState?.widthDp?.coerceAtLeast(800) ?: 1280).dp
        val height = (savedState?.heightDp?.coerceAtLeast(600) ?: 800).dp
        val windowState = rememberWindowState(
            placement = WindowPlacement.Maximized,
            width = width,
            height = height,
        )
        LaunchedEffect(windowState) {
            // debounce(500) saves only after the size has stopped changing for 500 ms, so a drag
            // is written once. launchIn(this) cancels the collection when the effect leaves
            // composition.
            snapshotFlow { windowState.size }
                .debounce(500)
                .onEach { size -> saveWindowSize(size) }
                .launchIn(this)
        }
        val iconPainter: Painter = painterResource(Res.drawable.order_monitor)
        val windowTitle = if (System.getProperty("os.name", "")
                .lowercase(Locale.ROOT).contains("mac")
        ) "" else appName
        Window(
            onCloseRequest = {
                if (isDesktopCameraPreviewOpen()) {
                    // The size is saved again here because a pending debounced save would be lost.
                    // exitProcess(0) ends the JVM, so every cleanup step must come before it.
                    closeDesktopCameraPreviewFromMainWindow()
                }
                saveWindowSize(windowState.size)
                shutdownPostHogDesktop()
                exitProcess(0)
            },
            state = windowState,
            title = windowTitle,
            icon = iconPainter,

            content = windowContent
        )
    }
}
