/*
 * Renders a menu row with two parts: a button that shows the active robot-server connection config
 * and opens a picker of stored configs, and an overflow icon whose menu goes to settings. Config
 * data comes from AppState.userSettingsState as Compose state, so the label and the list recompose
 * when the settings change. Picking a config closes the picker and passes the config to
 * IUtilityService on the IO context. The shown label changes only once the shared settings state
 * emits the new current config. Each menu's open state is kept in its own local flag.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.lanrorex.userapp.shared.compose.views.helpers.navigateToScreen
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.views.menu.settings.SettingsView

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.getKoin

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.none
import belbevex.composeapp.generated.resources.settings

@Composable
fun HomeMenu(
    navController: NavHostController
) {
    val koin = getKoin()
    // Keyed on the Koin instance, the service is looked up once and not again on each
    // recomposition.
    val utilityService = remember(koin) { koin.get<IUtilityService>() }
    // Jobs launched from this scope are cancelled when HomeMenu leaves the composition.
    val scope = rememberCoroutineScope()

    var configMenuExpanded by remember { mutableStateOf(false) }
    var menuExpanded by remember { mutableStateOf(false) }

    // Each emission of the settings flow triggers a recomposition, which refreshes the list and
    // the label below.
    val userSettings by AppState.userSettingsState.collectAsState()
    val availableConfigs = userSettings.robotServerConnectionConfigs
    val currentConfig = userSettings.currentRobotServerConnectionConfig
    val noneLabel = stringResource(Res.string.none)

    // Prefers the config name, then the service name, skipping blank values
    fun configLabel(config: RobotServerConnectionConfig?): String =
        listOf(config?.name, config?.serviceName)
            .firstOrNull { !it.isNullOrBlank() } ?: noneLabel

    // Example: name "" and serviceName "lab" give "lab", while a null config or two blank fields
    // give the localized none text.
    val selectedConfigName = configLabel(currentConfig)

    Row(verticalAlignment = Alignment.CenterVertically) {
        Box {
            // The button is disabled when no configs exist, so the picker never opens empty;
            // onClick repeats the same guard.
            TextButton(
                onClick = { if (availableConfigs.isNotEmpty()) configMenuExpanded = true },
                modifier = Modifier.widthIn(max = 140.dp),
                enabled = availableConfigs.isNotEmpty()
            ) {
                Text(
                    text = selectedConfigName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            DropdownMenu(
                expanded = configMenuExpanded,
                onDismissRequest = { configMenuExpanded = false }
            ) {
                // Adds one item per stored config in list order, so configs with the same label
                // show up as separate entries.
                availableConfigs.forEach { config ->
                    DropdownMenuItem(
                        text = { Text(configLabel(config)) },
                        onClick = {
                            configMenuExpanded = false
                            scope.launch(Utility.CoroutineContextProvider.io) {
                                utilityService.setRobotServerConnectionConfig(config)
                            }
                        }
                    )
                }
            }
        }

        Box {
            IconButton(onClick = { menuExpanded = true }) {
                Icon(Icons.Default.MoreVert, contentDescription = null)
            }
            DropdownMenu(
                expanded = menuExpanded,
                onDismissRequest = { menuExpanded = false }
            ) {
                // Closes the overflow menu and then navigates to SettingsView through the shared
                // navigation helper.
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.settings)) },
                    onClick = {
                        menuExpanded = false
                        navController.navigateToScreen(SettingsView)
                    }
                )
            }
        }
    }
}
