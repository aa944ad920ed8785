/*
 * Declares the Koin dependency graph shared by every platform and starts the container.
 * commonModule binds repositories, network clients and services as singletons, mostly under their
 * interfaces. It also registers each screen's ViewModel, whose constructor arguments are filled
 * from those singletons. Each get() resolves by the type of the matching constructor parameter, so
 * definition order here does not matter as long as every requested type is declared in a loaded
 * module.
 */
package com.lanrorex.userapp.shared.di

import com.lanrorex.userapp.AppViewModel
import com.lanrorex.userapp.shared.connectivity.IConnectivityMonitor
import com.lanrorex.userapp.shared.connectivity.createConnectivityMonitor
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.RoomDB
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.OldPrintTaskRepository
import com.lanrorex.userapp.shared.services.IMLService
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.services.IPollPendingTasksService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.MLService
import com.lanrorex.userapp.shared.services.MdnsService
import com.lanrorex.userapp.shared.services.PollPendingTasksService
import com.lanrorex.userapp.shared.services.UtilityService
import com.lanrorex.userapp.shared.services.appState.AppStateUtilityService
import com.lanrorex.userapp.shared.services.grpc.auth.AuthGrpcService
import com.lanrorex.userapp.shared.services.grpc.auth.IAuthGrpcService
import com.lanrorex.userapp.shared.services.grpc.contact.ContactGrpcGrpcService
import com.lanrorex.userapp.shared.services.grpc.contact.IContactGrpcService
import com.lanrorex.userapp.shared.services.grpc.print.IPrintGrpcService
import com.lanrorex.userapp.shared.services.grpc.print.PrintGrpcService
import com.lanrorex.userapp.shared.services.printer.IPrinterService
import com.lanrorex.userapp.shared.services.printer.PrinterService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.services.ss.MultiRobotComsClient
import com.lanrorex.userapp.shared.services.ss.websocket.IWebsocketClient
import com.lanrorex.userapp.shared.services.ss.websocket.WebsocketClient
import com.lanrorex.userapp.views.home.onboarding.OnboardingViewModel
import com.lanrorex.userapp.views.home.pendingTasks.PendingTasksViewModel
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.PendingTaskViewModel
import com.lanrorex.userapp.views.home.printTasks.PrintTasksViewModel
import com.lanrorex.userapp.views.home.quickActions.QuickActionsViewModel
import com.lanrorex.userapp.views.home.quickActions.views.createPickup.CreatePickupViewModel
import com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems.EditPickupDeliverQuickItemsViewModel
import com.lanrorex.userapp.views.home.robots.RobotsViewModel
import com.lanrorex.userapp.views.home.robots.robotTasks.RobotTasksViewModel
import com.lanrorex.userapp.views.menu.about.AboutViewModel
import com.lanrorex.userapp.views.menu.printerSettings.PrinterSettingsViewModel
import com.lanrorex.userapp.views.menu.settings.SettingsViewModel
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Each single definition yields one shared instance per started Koin application, built on first
 * request; a type with no definition fails when it is resolved, not at startup.
 */
val commonModule = module {
    single { DataStoreRepository(get()) }
    // RoomDB is not declared in this module, so it has to come from platformSpecificModules or a
    // module added through koinConfig; the DAO is bound under oldPrintTaskDAO()'s return type,
    // which is what OldPrintTaskRepository's get() receives.
    single { get<RoomDB>().oldPrintTaskDAO() }
    single<IOldPrintTaskRepository> {
        OldPrintTaskRepository(get())
    }
    single<IUtilityService> {
        UtilityService(get(), get())
    }
    single<IMultiRobotComsClient> {
        MultiRobotComsClient(get(), get(), get())
    }
    single<IMLService> {
        MLService()
    }
    single<IConnectivityMonitor> {
        createConnectivityMonitor()
    }
    single<IPollPendingTasksService> {
        PollPendingTasksService(get())
    }
    single<IMdnsService> {
        MdnsService()
    }
    single<IWebsocketClient> {
        WebsocketClient(get())
    }
    single<IPrintGrpcService> {
        // The number of get() calls must match PrintGrpcService's constructor parameters; adding a
        // parameter needs another get(), resolved by that parameter's type.
        PrintGrpcService(get(), get(), get(), get())
    }
    single<IAuthGrpcService> {
        AuthGrpcService(get())
    }
    single<IContactGrpcService> {
        ContactGrpcGrpcService(get())
    }
    // Bound under its concrete class rather than an interface, so dependents must request
    // AppStateUtilityService itself.
    single {
        AppStateUtilityService(get())
    }
    single<IPrinterService> {
        PrinterService(get(), get(), get(), get(), get(), get())
    }
    // viewModelOf resolves every constructor parameter from the graph and ties each instance to
    // its ViewModel owner instead of sharing one like single.
    viewModelOf(::AppViewModel)
    viewModelOf(::OnboardingViewModel)
    viewModelOf(::PendingTasksViewModel)
    viewModelOf(::QuickActionsViewModel)
    viewModelOf(::RobotsViewModel)
    viewModelOf(::PrintTasksViewModel)
    viewModelOf(::SettingsViewModel)
    viewModelOf(::PrinterSettingsViewModel)
    viewModelOf(::AboutViewModel)
    viewModelOf(::PendingTaskViewModel)
    viewModelOf(::RobotTasksViewModel)
    viewModelOf(::EditPickupDeliverQuickItemsViewModel)
    viewModelOf(::CreatePickupViewModel)
}

/**
 * koinConfig is optional; with null, only the two module sets are loaded.
 */
fun initKoin(koinConfig: (KoinApplication.() -> Unit)? = null) {
    // startKoin registers a global container and throws if one is already running, so initKoin
    // must run once per process.
    startKoin {
        // Runs before modules(...) so platform setup, such as an Android context, is in place
        // before definitions are loaded.
        koinConfig?.invoke(this)
        modules(commonModule, platformSpecificModules)
    }
}
