/*
 * Upgrades version 2 to version 3 by adding a nullable robotServiceName column, set to NULL on
 * existing rows; a version-1 file reaches this after the 1-to-2 step.
 */
package com.lanrorex.userapp.shared.db

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class RoomDB_AutoMigration_2_3_Impl : Migration {
    public constructor() : super(2, 3)

    override fun migrate(connection: SQLiteConnection): Unit {
        connection.execSQL(
            "ALTER TABLE `OldPrintTaskEntity` ADD COLUMN `robotServiceName` TEXT DEFAULT NULL"
        )
    }
}
