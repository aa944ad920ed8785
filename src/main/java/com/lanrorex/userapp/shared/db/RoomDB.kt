/*
 * Declares the Room database at schema version 3, with one OldPrintTaskEntity table reached
 * through OldPrintTaskDAO. Files still at version 1 or 2 are brought up to date step by step by
 * the listed auto-migrations.
 */
package com.lanrorex.userapp.shared.db

import androidx.room.AutoMigration
import androidx.room.ConstructedBy
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.lanrorex.printer.shared.db.RoomTypeConverters
import com.lanrorex.userapp.shared.db.oldPrintTask.OldPrintTaskDAO
import com.lanrorex.userapp.shared.db.oldPrintTask.OldPrintTaskEntity

@Database(
    entities = [
        OldPrintTaskEntity::class
    ],
    version = 3,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(1, 2),
        AutoMigration(2, 3)
    ]
)
/**
 * RoomDBConstructor supplies the concrete instance, and RoomTypeConverters is registered for
 * column conversions.
 */
@ConstructedBy(RoomDBConstructor::class)
@TypeConverters(RoomTypeConverters::class)
abstract class RoomDB : RoomDatabase() {
    abstract fun oldPrintTaskDAO(): OldPrintTaskDAO
}
