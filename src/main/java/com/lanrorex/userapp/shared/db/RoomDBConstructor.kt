/*
 * Hands Room a new RoomDB_Impl each time the database is built.
 */
package com.lanrorex.userapp.shared.db

import androidx.room.RoomDatabaseConstructor

object RoomDBConstructor : RoomDatabaseConstructor<RoomDB> {
    override fun initialize(): RoomDB = RoomDB_Impl()

}
