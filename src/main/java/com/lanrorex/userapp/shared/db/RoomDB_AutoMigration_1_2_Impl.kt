/*
 * Upgrades a version-1 database to version 2 by adding the nullable remotePrintId and
 * organizationId columns; rows that already exist get NULL in both.
 */
package com.lanrorex.userapp.shared.db

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class RoomDB_AutoMigration_1_2_Impl : Migration {
    public constructor() : super(1, 2)

    override fun migrate(connection: SQLiteConnection): Unit {
        connection.execSQL(
            "ALTER TABLE `OldPrintTaskEntity` ADD COLUMN `remotePrintId` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `OldPrintTaskEntity` ADD COLUMN `organizationId` TEXT DEFAULT NULL"
        )

    }
}
