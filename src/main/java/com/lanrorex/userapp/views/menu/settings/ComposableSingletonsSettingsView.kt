package com.lanrorex.userapp.views.menu.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.TimeFormat
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.utility.openVPNSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.delete
import belbevex.composeapp.generated.resources.language_settings
import belbevex.composeapp.generated.resources.language_system_default
import belbevex.composeapp.generated.resources.manage_account
import belbevex.composeapp.generated.resources.more_options
import belbevex.composeapp.generated.resources.open_notification_settings
import belbevex.composeapp.generated.resources.open_vpn_settings
import belbevex.composeapp.generated.resources.printer_settings
import belbevex.composeapp.generated.resources.title_about_view
import belbevex.composeapp.generated.resources.vpn_detected_please_disable

/**
 * Each value holds one composable lambda, so every use shares the same instance and recomposition
 * sees no new lambda object.
 */
object ComposableSingletonsSettingsView {
    /**
     * The String argument is ignored, so every caller gets the same icon.
     */
    internal val lambda379169963: @Composable (String) -> Unit =
        { _ ->
            Icon(imageVector = Icons.Default.QrCodeScanner, contentDescription = null)
        }

    /**
     * This icon has a description and uses the theme's error color, marking a destructive action.
     */
    internal val lambda994113208: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = stringResource(Res.string.delete),
                tint = MaterialTheme.colorScheme.error,
            )
        }

    internal val lambda676243572: @Composable () -> Unit =
        @Composable { Text(text = stringResource(Res.string.language_system_default)) }

    /**
     * The size and black tint are fixed, so this icon ignores the theme's colors.
     */
    internal val lambda138462305: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.QrCodeScanner,
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = Color.Black,
            )
        }

    /**
     * The RowScope receiver lets this be passed straight as the content of a button.
     */
    internal val lambda1291511929: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(Res.string.open_notification_settings),
            )
        }

    /**
     * The RowScope receiver matches the content slot of a button.
     */
    internal val lambda38997046: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(Res.string.language_settings))
        }

    /**
     * Used as the label of the VPN settings button inside the warning below.
     */
    internal val lambda255396776: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(Res.string.open_vpn_settings))
        }

    /**
     * The VPN warning stacks its message above a button that opens the system VPN settings.
     */
    internal val lambda1366144475: @Composable () -> Unit =
        {
            Column {
                Text(text = stringResource(Res.string.vpn_detected_please_disable))

                // Zero content padding removes the button's default inner padding so its label
                // lines up with the warning text; the fixed 30dp height keeps the button compact.
                TextButton(
                    onClick = { openVPNSettings() },
                    contentPadding = PaddingValues(all = 0.dp),
                    modifier =
                        Modifier
                            .padding(all = 0.dp)
                            .height(30.dp),
                    content = lambda255396776,
                )
            }
        }

    /**
     * This icon has a description because it carries no visible text label.
     */
    internal val lambda1250875274: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = stringResource(Res.string.more_options),
            )
        }

    /**
     * Printer entry: the icon's end padding of itemStartEndSpacing sets the gap before the label.
     */
    internal val lambda1045116365: @Composable () -> Unit =
        {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // No description is needed, as the Text beside it names the entry.
                Icon(
                    imageVector = Icons.Default.Print,
                    contentDescription = null,
                    modifier = Modifier.padding(end = itemStartEndSpacing),
                )
                Text(text = stringResource(Res.string.printer_settings))
            }
        }

    /**
     * Account entry, laid out the same as the printer entry.
     */
    internal val lambda1163380374: @Composable () -> Unit =
        {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Decorative, because the following Text names the entry.
                Icon(
                    imageVector = Icons.Default.Phone,
                    contentDescription = null,
                    modifier = Modifier.padding(end = itemStartEndSpacing),
                )
                Text(text = stringResource(Res.string.manage_account))
            }
        }

    /**
     * About entry, laid out the same as the printer entry.
     */
    internal val lambda636445611: @Composable () -> Unit =
        {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Decorative, because the following Text names the entry.
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = null,
                    modifier = Modifier.padding(end = itemStartEndSpacing),
                )
                Text(text = stringResource(Res.string.title_about_view))
            }
        }

    // Preview of the settings screen with one sample server configuration and no-op callbacks.
    internal val lambda1095797258: @Composable () -> Unit =
        {
            val fakeConfig =
                RobotServerConnectionConfig(
                    "robot-server-1",
                    "pass",
                    "12345",
                    "My Company",
                    "org-1",
                )

            val fakeState =
                SettingsState(
                    ss = SSClientConnectionStatusEnum.CONNECTED,
                    isDeleteOutputLoading = false,
                    serverConfigurations = listOf(fakeConfig),
                    currentServerConfiguration = fakeConfig,
                )

            SettingsViewContent(
                rememberNavController(),
                fakeState,
                MutableSharedFlow(),
                {},
                {},
                { _: TimeFormat -> },
                MutableSharedFlow(),
                {},
                { _: Boolean -> },
                {},
                MutableSharedFlow(),
                {},
                MutableSharedFlow(),
                {},
                {},
                { _: String -> },
                { _: String -> },
                {},
                { _: String -> },
                {},
                { _: Boolean -> },
                { _: RobotServerConnectionConfig -> },
                { _: RobotServerConnectionConfig -> },
                {},
                {},
                { _ -> },
            )
        }
}
