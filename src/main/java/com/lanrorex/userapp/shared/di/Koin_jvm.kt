/*
 * Koin module supplying this platform's bindings: a data store, a Room database stored in a file
 * under the app base directory, printer and update-check services, and the update view model. Each
 * single entry is created lazily on first request and then shared for the life of the container.
 */
package com.lanrorex.userapp.shared.di

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import com.lanrorex.userapp.shared.constants.environment
import com.lanrorex.userapp.shared.datastore.createDataStore
import com.lanrorex.userapp.shared.db.RoomDB
import com.lanrorex.userapp.shared.services.BluetoothPrinterService
import com.lanrorex.userapp.shared.services.IBluetoothPrinterService
import com.lanrorex.userapp.shared.services.printer.DesktopPrintServiceBinder
import com.lanrorex.userapp.shared.services.printer.IPrinterBinderService
import com.lanrorex.userapp.shared.utility.IUpdateChecker
import com.lanrorex.userapp.shared.utility.RootDirectory
import com.lanrorex.userapp.shared.utility.UpdateChecker
import com.lanrorex.userapp.views.menu.about.UpdateViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val platformSpecificModules = module {
    single { createDataStore(null) }

    // As a single, the database is built once, so every consumer shares one instance.
    single { getDatabaseBuilder().build() }

    single<IBluetoothPrinterService> { BluetoothPrinterService() }
    single<IPrinterBinderService> { DesktopPrintServiceBinder() }

    single<IUpdateChecker> { UpdateChecker() }
    viewModelOf(::UpdateViewModel)
}

private fun getDatabaseBuilder(): RoomDatabase.Builder<RoomDB> {
    // Room receives an absolute file path as its name, placing DB.db inside the environment's base
    // directory.
    val dbFilePath = RootDirectory.appBaseDir(environment)
        .resolve("DB.db")
        .absolutePath

    // The builder is returned unbuilt with the bundled SQLite driver attached; the module calls
    // build().
    return Room.databaseBuilder<RoomDB>(
        name = dbFilePath,
    ).setDriver(BundledSQLiteDriver())
}
