/*
 * Opens operating-system settings panes and links from desktop buttons. It picks a command from
 * the lowercased os.name property and launches it through Runtime.exec or the AWT Desktop. The
 * functions share no state and return nothing, so a failure is only logged through Napier or
 * silently swallowed. In the fallback chains, the next command is tried only when starting the
 * previous one throws, such as when its program is not installed. A command that starts but then
 * fails goes unnoticed.
 */
package com.lanrorex.userapp.shared.utility

import io.github.aakira.napier.Napier
import java.awt.Desktop
import java.net.URI

fun openAppSettings() {
    try {
        // If os.name is unset, lowercase is called on null and throws, and the outer catch
        // swallows it, so nothing opens.
        val osName = System.getProperty("os.name").lowercase()
        when {
            // The branches are checked in order and the first matching substring wins; a name such
            // as "mac os x" takes this branch.
            osName.contains("mac") -> {
                val bundleId = "com.lanrorex.userapp"
                // Passing an array keeps the whole URL as one argument, with the id query carrying
                // the app's bundle identifier.
                val commands = arrayOf(
                    "open",
                    "x-apple.systempreferences:com.apple.preference.notifications?id=$bundleId"
                )
                Runtime.getRuntime().exec(commands)
            }
            osName.contains("windows") -> {
                // The ms-settings URI is not an executable, so it goes through cmd's start
                // command.
                Runtime.getRuntime().exec(
                    arrayOf(
                        "cmd",
                        "/c",
                        "start",
                        "ms-settings:notifications"
                    )
                )
            }
            osName.contains("linux") -> {
                // Runtime.exec throws only when the process cannot be started, so each nested
                // catch moves on to another desktop's tool when the previous program is missing.
                try {
                    Runtime.getRuntime().exec(
                        arrayOf(
                            "xdg-open",
                            "settings://system/notifications"
                        )
                    )
                } catch (_: Exception) {
                    try {
                        Runtime.getRuntime().exec(
                            arrayOf(
                                "gnome-control-center",
                                "notifications"
                            )
                        )
                    } catch (_: Exception) {
                        // If this last attempt also throws, the exception reaches the outer catch
                        // and is dropped without being logged.
                        Runtime.getRuntime().exec(
                            arrayOf(
                                "systemsettings5",
                                "kcmshell5",
                                "kcm_notifications"
                            )
                        )
                    }
                }
            }
            else -> {
                // Unknown systems get a single xdg-open attempt, and its failure is logged as a
                // warning instead of reaching the silent outer catch.
                try {
                    Runtime.getRuntime().exec(arrayOf("xdg-open", "settings://system/notifications"))
                } catch (e: Exception) {
                    Napier.w("openAppSettings: xdg-open notifications failed", e)
                }
            }
        }
    } catch (_: Exception) {
        // Notification settings could not be opened on this platform
    }
}

fun openLink(link: String) {
    try {
        // Without desktop support, for example in a headless session, getDesktop or browse throws;
        // that failure, like a malformed link rejected by URI, is swallowed.
        val desktop = Desktop.getDesktop()
        desktop?.browse(URI(link))
    } catch (_: Exception) {
        // Link could not be opened on this platform
    }
}

fun openVPNSettings() {
    // No-op on desktop
}

fun openAppLanguageSettings() {
    try {
        val osName = System.getProperty("os.name").lowercase()
        when {
            osName.contains("mac") -> {
                // macOS tries the localization pane, then System Preferences by bundle id, then
                // System Settings by path, each only if the previous launch threw.
                try {
                    Runtime.getRuntime().exec(
                        arrayOf(
                            "open",
                            "x-apple.systempreferences:com.apple.preference.localization"
                        )
                    )
                } catch (_: Exception) {
                    try {
                        Runtime.getRuntime().exec(
                            arrayOf(
                                "open",
                                "-b",
                                "com.apple.systempreferences"
                            )
                        )
                    } catch (_: Exception) {
                        Runtime.getRuntime().exec(arrayOf("open", "/System/Applications/System Settings.app"))
                    }
                }
            }
            osName.contains("windows") -> {
                Runtime.getRuntime().exec(arrayOf("cmd", "/c", "start", "ms-settings:regionformatting"))
            }
            osName.contains("linux") -> {
                try {
                    Runtime.getRuntime().exec(arrayOf("gnome-control-center", "region"))
                } catch (_: Exception) {
                    try {
                        Runtime.getRuntime().exec(arrayOf("systemsettings5", "kcmshell5", "kcm_region"))
                    } catch (_: Exception) {
                        Runtime.getRuntime().exec(arrayOf("xdg-open", "settings://system/language"))
                    }
                }
            }
            else -> {
                try {
                    Runtime.getRuntime().exec(arrayOf("xdg-open", "settings://system/language"))
                } catch (e: Exception) {
                    Napier.w("openAppLanguageSettings: xdg-open language failed", e)
                }
            }
        }
    } catch (_: Exception) {
        // Language settings could not be opened on this platform
    }
}

fun openLocalNetworkSettings() {
    // The empty default keeps a missing os.name from throwing, and every system except macOS
    // returns here without doing anything.
    val osName = System.getProperty("os.name", "").lowercase()
    if (!osName.contains("mac")) return
    try {
        Runtime.getRuntime().exec(
            arrayOf(
                "open",
                "x-apple.systempreferences:com.apple.preference.security?Privacy_All"
            )
        )
    } catch (e: Exception) {
        Napier.w("openLocalNetworkSettings failed", e)
    }
}
