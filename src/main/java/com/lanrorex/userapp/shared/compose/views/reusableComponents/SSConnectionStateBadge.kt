/*
 * Renders a full-width robot server connection bar, shown only when the current connection config
 * has a non-blank service name and password. User settings from AppState decide visibility, and
 * the connection status flow picks the background color and the label. The label is set by a
 * LaunchedEffect, so on first composition the text is empty until that effect runs.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.ui.theme.darkGreen
import com.lanrorex.userapp.shared.compose.ui.theme.skyBlue
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum

@Composable
fun SSConnectionStateBadge() {
    val currentUserSettingsState by AppState.userSettingsState.collectAsState()
    val currentRobotServerConnectionConfig = currentUserSettingsState.currentRobotServerConnectionConfig
    // A null config gives null fields, and isNullOrBlank is then true, so a missing config hides
    // the badge just as a blank field does.
    val shouldShow =
        currentRobotServerConnectionConfig?.serviceName.isNullOrBlank() != true &&
        currentRobotServerConnectionConfig?.password.isNullOrBlank() != true
    if (!shouldShow) return


    val serverConnectionState by AppState.serverConnectionState.collectAsState()

    Column(
        modifier = Modifier.fillMaxWidth()
            .background(
                color = when(serverConnectionState) {
                    // This when has no else and covers every enum entry, so a new status entry
                    // stops compilation until it gets a color.
                    SSClientConnectionStatusEnum.DISCONNECTED -> darkGray
                    SSClientConnectionStatusEnum.CONNECTING -> skyBlue
                    SSClientConnectionStatusEnum.CONNECTED -> darkGreen
                }
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        var serverConnectionStateLabel by remember {
            mutableStateOf("")
        }
        // Keyed on the status, so the label is recomputed whenever the connection status changes;
        // the remembered value holds the previous label until then.
        LaunchedEffect(serverConnectionState) {
            serverConnectionStateLabel = serverConnectionState.getLabel()
        }
        Text(
            text = serverConnectionStateLabel,
            modifier = Modifier.padding(10.dp),
            color = Color.White,
            textAlign = TextAlign.Center
        )

    }
}
