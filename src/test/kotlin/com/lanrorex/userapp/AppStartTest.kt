/*
 * Two start-up checks. The first starts the program's Koin modules and reads the internal instance
 * registry to show that each listed view model, and each type its constructor takes, is declared
 * as a primary or bound secondary type. The second gives TabNavigationCollector the Onboarding
 * entry of a bare navigation graph twice, once with no tab and once with one, and checks where
 * navigation ends up.
 */
package com.lanrorex.userapp

import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.lanrorex.userapp.shared.compose.views.reusableComponents.TabBarItem
import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.views.home.onboarding.OnboardingView
import com.lanrorex.userapp.views.home.onboarding.OnboardingViewModel
import com.lanrorex.userapp.views.home.pendingTasks.PendingTasksViewModel
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.PendingTaskViewModel
import com.lanrorex.userapp.views.home.printTasks.PrintTasksView
import com.lanrorex.userapp.views.home.printTasks.PrintTasksViewModel
import com.lanrorex.userapp.views.home.quickActions.QuickActionsViewModel
import com.lanrorex.userapp.views.home.quickActions.views.createPickup.CreatePickupViewModel
import com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems.EditPickupDeliverQuickItemsViewModel
import com.lanrorex.userapp.views.home.robots.RobotsViewModel
import com.lanrorex.userapp.views.home.robots.robotTasks.RobotTasksViewModel
import com.lanrorex.userapp.views.menu.about.AboutViewModel
import com.lanrorex.userapp.views.menu.about.UpdateViewModel
import com.lanrorex.userapp.views.menu.printerSettings.PrinterSettingsViewModel
import com.lanrorex.userapp.views.menu.settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/**
 * The start: Koin has what the window and the app root ask for, and the root leaves Onboarding for
 * the first tab once there is one.
 */
class AppStartTest {

    /**
     * instanceRegistry is marked as internal Koin API, so using it must be opted into.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun koinModulesDeclareEveryViewModelOfTheRootWithItsDependencies() {
        // Stopping first clears any Koin left running by another test, because starting Koin while
        // one is already running throws.
        stopKoin()
        initKoin()
        val koin = GlobalContext.get()
        try {
            val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }
            // Secondary types are the ones added with bind, so a constructor that needs an
            // interface passes when an implementation is bound to it. Classes are mapped to Java
            // classes so they match the constructor parameter types.
            val declared = definitions.flatMap { listOf(it.primaryType) + it.secondaryTypes }.map { it.java }.toSet()
            // Route arguments come from parametersOf, not from a definition.
            val routeArguments = setOf("QuickActionsView", "PendingTaskView", "CreatePickupView")
            listOf(
                AppViewModel::class, UpdateViewModel::class, OnboardingViewModel::class, PendingTasksViewModel::class,
                QuickActionsViewModel::class, RobotsViewModel::class, PrintTasksViewModel::class,
                SettingsViewModel::class, PrinterSettingsViewModel::class, AboutViewModel::class,
                PendingTaskViewModel::class, RobotTasksViewModel::class,
                EditPickupDeliverQuickItemsViewModel::class, CreatePickupViewModel::class,
            ).forEach { viewModel ->
                assertTrue(viewModel.java in declared, "no definition for ${viewModel.simpleName}")
                // single() fails the test if a view model has more than one constructor.
                // Parameters are matched by simple name, so any class with a route argument's name
                // is skipped.
                viewModel.java.constructors.single().parameterTypes
                    .filter { it.simpleName !in routeArguments }
                    .forEach { assertTrue(it in declared, "${viewModel.simpleName} needs ${it.simpleName}") }
            }
            // The onboarding factory takes no arguments.
            koin.get<OnboardingViewModel>()
        } finally {
            // This runs in finally, so a failed assertion does not leave the global Koin running
            // for later tests.
            stopKoin()
        }
    }

    @Test
    fun rootMovesFromOnboardingToTheFirstTabOnceOneIsAvailable() = runBlocking(Dispatchers.Main) {
        // Composable destinations can be added to the graph only after a ComposeNavigator is
        // registered.
        val navigation = NavHostController().apply { navigatorProvider.addNavigator(ComposeNavigator()) }
        navigation.graph = navigation.createGraph(startDestination = OnboardingView) {
            composable<OnboardingView> {}
            composable<PrintTasksView> {}
        }
        val tabBarItems = mutableStateOf(emptyList<TabBarItem>())
        // Setting the graph navigates to the start destination, so this is the Onboarding entry.
        val onboardingEntry = navigation.currentBackStackEntry!!

        // No tab yet: Onboarding stays.
        TabNavigationCollector(navigation, tabBarItems).emit(onboardingEntry)
        // Type-safe routes are built from the destination class's qualified name, so only the
        // ending is compared.
        assertEquals(true, navigation.currentDestination?.route?.endsWith("OnboardingView"))

        tabBarItems.value = listOf(TabBarItem("Print tasks", PrintTasksView))
        // A new collector gets the same Onboarding entry. Only the tab list has changed, and Print
        // tasks is now its first item.
        TabNavigationCollector(navigation, tabBarItems).emit(onboardingEntry)
        assertEquals(true, navigation.currentDestination?.route?.endsWith("PrintTasksView"))
    }
}
