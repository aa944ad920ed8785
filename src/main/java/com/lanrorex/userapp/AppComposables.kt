/*
 * Builds the app's root screen. It reads the app view model and the shared AppState flows, turns
 * them into tab items with counts, and hosts the navigation graph inside a Scaffold with a tab bar
 * and a snackbar host. A remembered `MutableState` holding the tab list is shared by the
 * composable, `TabNavigationCollector` and `navigateToFirstTabIfAvailable`, so they all read the
 * latest list. Keyed effects keep that list current, move to the first tab or to onboarding when
 * tab visibility changes, show errors as snackbars and log screen views. The two top-level
 * functions choose whether the current screen may be replaced by the first tab.
 */
package com.lanrorex.userapp

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.filled.AccessibilityNew
import androidx.compose.material.icons.filled.RocketLaunch
import androidx.compose.material.icons.outlined.AccessibilityNew
import androidx.compose.material.icons.outlined.RocketLaunch
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.lanrorex.userapp.shared.analytics.FirebaseAnalyticsTracker
import com.lanrorex.userapp.shared.compose.views.helpers.composableAnimated
import com.lanrorex.userapp.shared.compose.views.helpers.navigateToScreen
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import com.lanrorex.userapp.shared.compose.views.permissions.LocalNetworkPermission
import com.lanrorex.userapp.shared.compose.views.reusableComponents.TabBarItem
import com.lanrorex.userapp.shared.compose.views.reusableComponents.TabView
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.views.home.onboarding.OnboardingView
import com.lanrorex.userapp.views.home.onboarding.OnboardingViewModel
import com.lanrorex.userapp.views.home.pendingTasks.PendingTasksView
import com.lanrorex.userapp.views.home.pendingTasks.PendingTasksViewModel
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.PendingTaskView
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.PendingTaskViewModel
import com.lanrorex.userapp.views.home.printTasks.PrintTasksView
import com.lanrorex.userapp.views.home.printTasks.PrintTasksViewModel
import com.lanrorex.userapp.views.home.quickActions.QuickActionsView
import com.lanrorex.userapp.views.home.quickActions.QuickActionsViewModel
import com.lanrorex.userapp.views.home.quickActions.views.createPickup.CreatePickupView
import com.lanrorex.userapp.views.home.quickActions.views.createPickup.CreatePickupViewModel
import com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems.EditPickupDeliverQuickItemsView
import com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems.EditPickupDeliverQuickItemsViewModel
import com.lanrorex.userapp.views.home.robots.RobotsView
import com.lanrorex.userapp.views.home.robots.RobotsViewModel
import com.lanrorex.userapp.views.home.robots.robotTasks.RobotTasksView
import com.lanrorex.userapp.views.home.robots.robotTasks.RobotTasksViewModel
import com.lanrorex.userapp.views.menu.about.AboutView
import com.lanrorex.userapp.views.menu.about.AboutViewModel
import com.lanrorex.userapp.views.menu.printerSettings.PrinterSettingsView
import com.lanrorex.userapp.views.menu.printerSettings.PrinterSettingsViewModel
import com.lanrorex.userapp.views.menu.settings.SettingsView
import com.lanrorex.userapp.views.menu.settings.SettingsViewModel
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.asSharedFlow
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.quick_actions
import belbevex.composeapp.generated.resources.robot_2_24px_filled
import belbevex.composeapp.generated.resources.robot_2_24px_outlined
import belbevex.composeapp.generated.resources.robots
import belbevex.composeapp.generated.resources.title_pending_tasks_view
import belbevex.composeapp.generated.resources.title_print_tasks_view

/**
 * Composable lambdas of the app root: an empty top bar and the main scaffold
 * with the tab bar, the snackbar host and the navigation graph.
 */
internal object AppComposables {
    /**
     * Passed as the Scaffold's `topBar`; it emits nothing, so no top bar is drawn.
     */
    internal val noTopBar: @Composable () -> Unit = {}

    /**
     * Each `TabBarItem` is built from the current state on every recomposition. Robot tabs use
     * painter resources and the other tabs use vector icons, with the unused slot left null. The
     * pending and print tabs also take a count from the collected AppState lists.
     */
    internal val appRoot: @Composable () -> Unit = {
        val viewModel: AppViewModel = koinViewModel()
        OnLifecycleEvent(viewModel)
        val state by viewModel.state.collectAsState()
        val snackbarError = viewModel.snackbarError.asSharedFlow()
        val requestedLocalNetworkPermissionFlow =
            viewModel.requestedLocalNetworkPermission.asSharedFlow()
        val lifecycleOwner = LocalLifecycleOwner.current
        val snackbarHostState = remember { SnackbarHostState() }
        val navigation = rememberNavController()
        val navBackStackEntry by navigation.currentBackStackEntryAsState()
        val pendingTasks by AppState.pendingTasks.collectAsState()
        val pendingTasksTab = TabBarItem(
            stringResource(Res.string.title_pending_tasks_view),
            PendingTasksView,
            Icons.Filled.AccessibilityNew,
            null,
            Icons.Outlined.AccessibilityNew, null, pendingTasks.size
        )
        val quickActionsTab = TabBarItem(
            stringResource(Res.string.quick_actions),
            QuickActionsView(),
            Icons.Filled.RocketLaunch,
            null,
            Icons.Outlined.RocketLaunch,
            null,
        )
        val battery = TabBarItem(
            stringResource(Res.string.robots),
            RobotsView,
            null,
            painterResource(Res.drawable.robot_2_24px_filled),
            null,
            painterResource(Res.drawable.robot_2_24px_outlined),
        )
        val printerConnectionStatus by AppState.printerConnectionStatus.collectAsState()
        val printTasks by AppState.printTasks.collectAsState()
        val receipt = TabBarItem(
            stringResource(Res.string.title_print_tasks_view),
            PrintTasksView,
            Icons.AutoMirrored.Filled.ReceiptLong,
            null,
            Icons.AutoMirrored.Outlined.ReceiptLong, null,
            if (printerConnectionStatus == PrinterConnectionStatus.CONNECTED) printTasks.size else 0
        )

        fun getTabs(): List<TabBarItem> {
            // Robot tabs always come before the print tab, and the first entry is the target of
            // `navigateToFirstTabIfAvailable`. For example, `showRobotTabs` false and
            // `showPrintsTab` true gives `[receipt]`; both true gives four tabs; both false gives
            // an empty list, which sends the app to onboarding.
            val items0 = mutableListOf<TabBarItem>()
            if (state.showRobotTabs) {
                // The three robot tabs are added or left out together, never one by one.
                items0 += listOf(pendingTasksTab, quickActionsTab, battery)
            }
            if (state.showPrintsTab) {
                items0 += receipt
            }
            return items0
        }

        val tabBarItemsState = remember { mutableStateOf(getTabs()) }
        var tabBarItems by tabBarItemsState
        val appLanguage = AppState.userSettingsState.collectAsState().value.appLanguage

        LaunchedEffect(
            state.showRobotTabs,
            state.showPrintsTab,
            printTasks.size,
            pendingTasks.size,
            printerConnectionStatus,
            appLanguage
        ) {
            // Each TabBarItem holds its badge count and title from when it was built, and the
            // remembered list keeps its first value. Rebuilding the list here refreshes the badges,
            // the titles and the visible tabs whenever a flag, a count, the printer status or the
            // app language changes. The print badge stays 0 unless the printer is CONNECTED.
            tabBarItems = getTabs()
        }

        LaunchedEffect(state.showRobotTabs, state.showPrintsTab) {
            // Nothing is done while the controller has no destination yet. This effect runs again
            // only when one of the two flags changes.
            val hasCurrentDestination = navigation.currentDestination != null
            if (!hasCurrentDestination) return@LaunchedEffect
            // With tabs, the app moves to the first one unless a menu screen is open; with none,
            // it goes back to onboarding.
            if (tabBarItems.isNotEmpty()) {
                navigateToFirstTabIfAvailable(navigation, tabBarItemsState)
            } else if (tabBarItems.isEmpty()) {
                navigation.navigateToScreen(OnboardingView) {}
            }
        }

        LaunchedEffect(navigation, tabBarItems) {
            // Keyed on `tabBarItems`, so each rebuilt list cancels the running collection and
            // starts a new `TabNavigationCollector` over the controller's back stack entries.
            navigation.currentBackStackEntryFlow.collect(TabNavigationCollector(navigation, tabBarItemsState))
        }

        // App-level errors (robot server client errors, sign-out) are shown in the scaffold's
        // snackbar host while the app is at least STARTED.
        LaunchedEffect(lifecycleOwner) {
            // `repeatOnLifecycle` cancels the collection when the lifecycle drops below STARTED
            // and restarts it on return. `showSnackbar` suspends until the snackbar is dismissed,
            // so messages are shown one at a time in order.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                snackbarError.collect { message ->
                    snackbarHostState.showSnackbar(message)
                }
            }
        }

        // Reports every screen change to analytics by its simple class name.
        LaunchedEffect(navBackStackEntry) {
            // Reduces a type-safe route to its simple class name. For example,
            // "com.lanrorex.userapp.views.home.robots.robotTasks.RobotTasksView/{id}" is cut at "{"
            // to "...RobotTasksView/", at "/" to "...RobotTasksView", and after the last "." to
            // "RobotTasksView".
            val route = navBackStackEntry?.destination?.route ?: return@LaunchedEffect
            // The query part goes first, so a route such as "pkg.SettingsView?tab={tab}" also
            // reduces to "SettingsView".
            val screenClass = route
                .substringBefore("?")
                .substringBefore("{")
                .substringBefore("/")
                .substringAfterLast(".")
            // Skips routes that reduce to nothing. For example, a route that begins with "{"
            // becomes "" after the second step.
            if (screenClass.isNotBlank()) {
                // Logged first, then the same simple name is sent to `logScreenView`, so log lines
                // and analytics use matching names.
                Napier.i("Navigated to screen: $screenClass")
                FirebaseAnalyticsTracker.logScreenView(screenClass)
            }
        }

        Scaffold(
            topBar = noTopBar,
            bottomBar = {
                TabView(tabBarItems, navigation)
            },
            snackbarHost = {
                SnackbarHost(snackbarHostState)
            },
        ) { paddingValues ->
            NavHost(
                navController = navigation,
                startDestination = OnboardingView,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(Color.Black),
            ) {
                // Start destination of the graph. It fades in over 500 ms, but its pop exit fade
                // lasts 0 ms, so it vanishes at once when popped.
                composableAnimated<OnboardingView>(
                    enterTransition = {
                        fadeIn(animationSpec = tween(500))
                    },
                    popExitTransition = {
                        fadeOut(animationSpec = tween(0))
                    },
                ) {
                    // Each destination gets its view model through Koin and shares the one root
                    // controller.
                    val viewModel = koinViewModel<OnboardingViewModel>()
                    OnboardingView(viewModel, navigation)
                }
                composableAnimated<PendingTasksView>(
                    enterTransition = {
                        fadeIn(animationSpec = tween(500))
                    },
                    popExitTransition = {
                        fadeOut(animationSpec = tween(500))
                    },
                ) {
                    // Tab destinations fade in and, when popped, fade out over 500 ms.
                    val viewModel = koinViewModel<PendingTasksViewModel>()
                    PendingTasksView(viewModel, navigation)
                }
                composableAnimated<QuickActionsView>(
                    enterTransition = {
                        fadeIn(animationSpec = tween(500))
                    },
                    popExitTransition = {
                        fadeOut(animationSpec = tween(500))
                    },
                ) { backStackEntry ->
                    val viewArgs = backStackEntry.toRoute<QuickActionsView>()
                    // `toRoute` decodes the entry's arguments into a `QuickActionsView` instance,
                    // and `parametersOf` hands it to Koin's definition for the view model.
                    val viewModel = koinViewModel<QuickActionsViewModel> { parametersOf(viewArgs) }
                    QuickActionsView(viewModel, navigation)
                }
                composableAnimated<RobotsView>(
                    enterTransition = {
                        fadeIn(animationSpec = tween(500))
                    },
                    popExitTransition = {
                        fadeOut(animationSpec = tween(500))
                    },
                ) { backStackEntry ->
                    val viewModel = koinViewModel<RobotsViewModel>()
                    // The `backStackEntry` parameter is unused here; the view model takes no
                    // arguments.
                    RobotsView(viewModel, navigation)
                }
                composableAnimated<PrintTasksView>(
                    enterTransition = {
                        fadeIn(animationSpec = tween(500))
                    },
                    popExitTransition = {
                        fadeOut(animationSpec = tween(500))
                    },
                ) { backStackEntry ->
                    val viewModel = koinViewModel<PrintTasksViewModel>()
                    PrintTasksView(viewModel, navigation)
                }
                // Menu and detail destinations pass no transitions, so `composableAnimated` uses
                // its own defaults.
                composableAnimated<SettingsView> { backStackEntry ->
                    val viewModel = koinViewModel<SettingsViewModel>()
                    SettingsView(viewModel, navigation)
                }
                composableAnimated<PrinterSettingsView> { backStackEntry ->
                    val viewModel = koinViewModel<PrinterSettingsViewModel>()
                    PrinterSettingsView(viewModel, navigation)
                }
                composableAnimated<AboutView> { backStackEntry ->
                    val viewModel = koinViewModel<AboutViewModel>()
                    // The entry's own lifecycle is passed in, so `AboutView` can react to this
                    // screen's lifecycle rather than the activity's.
                    AboutView(backStackEntry.lifecycle, viewModel, navigation)
                }
                composableAnimated<PendingTaskView> { backStackEntry ->
                    val viewArgs = backStackEntry.toRoute<PendingTaskView>()
                    // The pending task's decoded route arguments reach its view model as a Koin
                    // parameter.
                    val viewModel = koinViewModel<PendingTaskViewModel> { parametersOf(viewArgs) }
                    PendingTaskView(viewModel, navigation)
                }
                composableAnimated<RobotTasksView> { backStackEntry ->
                    val viewArgs = backStackEntry.toRoute<RobotTasksView>()
                    val viewModel = koinViewModel<RobotTasksViewModel>()
                    // The arguments go in through `init` instead of Koin parameters. The call sits
                    // in composition, so it runs again each time this destination recomposes.
                    viewModel.init(viewArgs)
                    RobotTasksView(viewModel, navigation)
                }
                composableAnimated<EditPickupDeliverQuickItemsView> { backStackEntry ->
                    val viewModel = koinViewModel<EditPickupDeliverQuickItemsViewModel>()
                    // No route arguments are read here; the view model is built without
                    // parameters.
                    EditPickupDeliverQuickItemsView(viewModel, navigation)
                }
                composableAnimated<CreatePickupView> { backStackEntry ->
                    val viewArgs = backStackEntry.toRoute<CreatePickupView>()
                    // The decoded `CreatePickupView` route is passed to the view model's Koin
                    // definition.
                    val viewModel = koinViewModel<CreatePickupViewModel> { parametersOf(viewArgs) }
                    CreatePickupView(viewModel, navigation)
                }
            }
            // Receives the view model's permission request flow and the root controller. The three
            // callbacks are empty lambdas, so no result triggers extra work here.
            LocalNetworkPermission(
                navigation,
                requestedLocalNetworkPermissionFlow,
                {},
                {},
                {},
            )
        }
    }
}

// Menu screens that must not be replaced by the first tab.
internal fun isIgnoredRoute(route: String?): Boolean =
    route != null && (route.contains("PrinterSettingsView") ||
            route.contains("SettingsView") ||
            route.contains("AboutView"))

/**
 * Called from the root's tab flag effect with the shared tab state. The list is read at call time,
 * so the caller gets the latest value.
 */
internal fun navigateToFirstTabIfAvailable(
    navigation: NavHostController,
    tabBarItemsState: MutableState<List<TabBarItem>>
) {
    val tabBarItems = tabBarItemsState.value
    // An empty list means there is no tab to go to; the caller sends the app to onboarding
    // instead.
    if (tabBarItems.isEmpty()) return
    // Without a current destination the graph is not set up yet, so navigation is skipped.
    val currentDestination = navigation.currentDestination ?: return
    // Routes are matched by substring, so "…menu.about.AboutView" matches. "SettingsView" alone
    // already covers "PrinterSettingsView", and any other route containing these words is also
    // kept.
    if (isIgnoredRoute(currentDestination.route)) return
    // The first tab follows the order set in `getTabs`: pending tasks when robot tabs are shown,
    // otherwise the print tab.
    val firstTab = tabBarItems.first()
    navigation.navigateToScreen(firstTab.destination) {
        // Only when the current robot server config has an access code is every entry popped up to
        // the graph root, including the root itself. The first tab then becomes the only entry on
        // the stack. Without an access code, or with no config, the existing back stack is kept
        // beneath the new tab.
        if (AppState.userSettings.currentRobotServerConnectionConfig?.accessCode != null) {
            popUpTo(0) { inclusive = true }
        }
    }
}
