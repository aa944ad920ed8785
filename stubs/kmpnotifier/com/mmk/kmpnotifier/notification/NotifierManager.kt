// Replacement for KMPNotifier (io.github.mirzemehdi:kmpnotifier, not served): only the members this
// project calls. A local notification is shown as a java.awt SystemTray message where the machine
// has a tray, and logged where it has none. Desktop gets no push notifications, so there is no token.
package com.mmk.kmpnotifier.notification

import com.mmk.kmpnotifier.notification.configuration.NotificationPlatformConfiguration
import io.github.aakira.napier.Napier
import java.awt.GraphicsEnvironment
import java.awt.SystemTray
import java.awt.Toolkit
import java.awt.TrayIcon
import java.awt.image.BufferedImage
import java.io.File

object NotifierManager {
    private var configuration: NotificationPlatformConfiguration.Desktop? = null
    private val listeners = mutableListOf<Listener>()

    fun initialize(configuration: NotificationPlatformConfiguration) {
        this.configuration = configuration as? NotificationPlatformConfiguration.Desktop
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @get:JvmName("localNotifier")
    val localNotifier: Notifier get() = DesktopNotifier

    fun getLocalNotifier(): Notifier = DesktopNotifier

    fun getPushNotifier(): PushNotifier = DesktopPushNotifier

    interface Listener {
        fun onNewToken(token: String) {}
        fun onNotificationClicked(data: Map<String, Any?>) {}
        fun onPayloadData(data: Map<String, Any?>) {}
        fun onPushNotification(title: String?, body: String?) {}
        fun onPushNotificationWithPayloadData(title: String?, body: String?, data: Map<String, Any?>) {}
    }

    private object DesktopPushNotifier : PushNotifier {
        override suspend fun getToken(): String? = null
    }

    private object DesktopNotifier : Notifier {
        private var trayIcon: TrayIcon? = null
        private var lastPayloadData: Map<String, Any?> = emptyMap()

        override fun notify(title: String, body: String, payloadData: Map<String, String>) {
            notify {
                this.title = title
                this.body = body
                this.payloadData = payloadData
            }
        }

        override fun notify(block: NotificationBuilder.() -> Unit) {
            val notification = NotificationBuilder().apply(block)
            val icon = trayIcon()
            if (icon == null) {
                Napier.i("Notification: ${notification.title}: ${notification.body}")
                return
            }
            lastPayloadData = notification.payloadData
            icon.displayMessage(notification.title, notification.body, TrayIcon.MessageType.INFO)
        }

        @Synchronized
        private fun trayIcon(): TrayIcon? {
            trayIcon?.let { return it }
            if (GraphicsEnvironment.isHeadless() || !SystemTray.isSupported()) return null
            val iconFile = configuration?.notificationIconPath?.let { File(it) }
            val image = if (iconFile != null && iconFile.isFile) {
                Toolkit.getDefaultToolkit().getImage(iconFile.absolutePath)
            } else {
                BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)
            }
            return try {
                TrayIcon(image).apply {
                    isImageAutoSize = true
                    // Clicking the message hands its payload to the listeners.
                    addActionListener {
                        listeners.toList().forEach { it.onNotificationClicked(lastPayloadData) }
                    }
                    SystemTray.getSystemTray().add(this)
                }.also { trayIcon = it }
            } catch (e: Exception) {
                Napier.w("Notification: system tray unavailable", e)
                null
            }
        }
    }
}

interface Notifier {
    fun notify(title: String, body: String, payloadData: Map<String, String> = emptyMap())

    fun notify(block: NotificationBuilder.() -> Unit)
}

interface PushNotifier {
    suspend fun getToken(): String?
}

class NotificationBuilder {
    /**
     * Never read in this stub, unlike KMPNotifier, where this id identifies the notification.
     */
    var id: Int = 0
    var title: String = ""
    var body: String = ""
    var payloadData: Map<String, String> = emptyMap()
}
