/*
 * Implements RoomDB for the Room runtime. Its open delegate creates the version-3 schema on a new
 * file and checks the stored table against the expected shape after opening or migrating. It also
 * supplies the auto-migrations that bring version-1 and version-2 files up to date. The
 * invalidation tracker watches the single table, so observers of DAO queries learn of writes. The
 * DAO is built once, on first access, and is bound to this database.
 */
package com.lanrorex.userapp.shared.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.lanrorex.userapp.shared.db.oldPrintTask.OldPrintTaskDAO
import com.lanrorex.userapp.shared.db.oldPrintTask.OldPrintTaskDAO_Impl
import kotlin.reflect.KClass

internal class RoomDB_Impl : RoomDB() {
    /**
     * Created on the first call to oldPrintTaskDAO and reused afterwards; the DAO is given this
     * database instance.
     */
    private val _oldPrintTaskDAO: Lazy<OldPrintTaskDAO> = lazy {
        OldPrintTaskDAO_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // The first hash must equal the identity_hash written below; Room compares it with the
        // value stored in an existing file to detect a schema mismatch.
        val _openDelegate1: RoomOpenDelegate = object : RoomOpenDelegate(3,
                "e33de58079e46b74be9d75c242203419", "1cb45376ef268bb0c85f6ea7a6f8a0d3") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // Creates the table directly in its version-3 shape, so a new file needs no
                // migrations; requestNumber defaults to 0, and the last three TEXT columns allow
                // NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `OldPrintTaskEntity` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `requestNumber` INTEGER NOT NULL DEFAULT 0, `expiration` INTEGER NOT NULL, `json` TEXT NOT NULL, `robotServiceName` TEXT, `remotePrintId` TEXT, `organizationId` TEXT, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The row with id 42 holds the identity hash, and OR REPLACE keeps it to a single
                // row on repeated runs.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e33de58079e46b74be9d75c242203419')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                // room_master_table is left in place; createAllTables later overwrites its hash
                // through INSERT OR REPLACE.
                connection.execSQL("DROP TABLE IF EXISTS `OldPrintTaskEntity`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Starts change tracking for this connection each time the database opens.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Clears FTS sync triggers before any migration runs.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Runs after the database is created or migrated and compares the live table with the
            // expected definition; a mismatch makes Room reject the database with the message
            // built below.
            public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult
                        {
                val _columnsOldPrintTaskEntity: MutableMap<String, TableInfo.Column> =
                        mutableMapOf<String, TableInfo.Column>()
                // The arguments run: name, SQL type, NOT NULL flag, primary-key position (1 for
                // id, 0 elsewhere) and default value; the last argument is 1 for every column.
                _columnsOldPrintTaskEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsOldPrintTaskEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
                            null, 1))
                _columnsOldPrintTaskEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
                            null, 1))
                // Only requestNumber expects a default, "0", matching the CREATE statement; the
                // three TEXT columns added by the migrations expect none.
                _columnsOldPrintTaskEntity.put("requestNumber", TableInfo.Column("requestNumber", "INTEGER", true,
                             0, "0", 1))
                _columnsOldPrintTaskEntity.put("expiration", TableInfo.Column("expiration", "INTEGER", true, 0,
                            null, 1))
                _columnsOldPrintTaskEntity.put("json", TableInfo.Column("json", "TEXT", true, 0, null, 1))
                _columnsOldPrintTaskEntity.put("robotServiceName", TableInfo.Column("robotServiceName", "TEXT",
                            false, 0, null, 1))
                _columnsOldPrintTaskEntity.put("remotePrintId", TableInfo.Column("remotePrintId", "TEXT", false,
                            0, null, 1))
                _columnsOldPrintTaskEntity.put("organizationId", TableInfo.Column("organizationId", "TEXT", false,
                             0, null, 1))
                val _foreignKeysOldPrintTaskEntity: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf<TableInfo.ForeignKey>()
                val _indicesOldPrintTaskEntity: MutableSet<TableInfo.Index> =
                        mutableSetOf<TableInfo.Index>()
                val _infoOldPrintTaskEntity: TableInfo = TableInfo("OldPrintTaskEntity",
                        _columnsOldPrintTaskEntity, _foreignKeysOldPrintTaskEntity,
                        _indicesOldPrintTaskEntity)
                val _existingOldPrintTaskEntity: TableInfo =
                        TableInfo.read(connection, "OldPrintTaskEntity")
                // Equality covers the columns, foreign keys and indices, so an extra, missing or
                // altered column fails validation here.
                if (!_infoOldPrintTaskEntity.equals(_existingOldPrintTaskEntity)) {
                    return ValidationResult(false,
                            "OldPrintTaskEntity(com.lanrorex.userapp.shared.db.oldPrintTask.OldPrintTaskEntity).\n Expected:\n" +
                            _infoOldPrintTaskEntity + "\n Found:\n" + _existingOldPrintTaskEntity)
                }
                return ValidationResult(true, null)
            }
        }
        return _openDelegate1
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
        // Only OldPrintTaskEntity is tracked, with no shadow tables or views.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "OldPrintTaskEntity")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>,
                List<KClass<*>>>()
        // Lists the converters OldPrintTaskDAO_Impl needs, so Room can supply or check instances
        // for them.
        _typeConvertersMap.put(OldPrintTaskDAO::class, OldPrintTaskDAO_Impl.requiredConverters)
        return _typeConvertersMap
    }

    /**
     * Empty because neither auto-migration uses a spec class, so createAutoMigrations receives no
     * specs.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> =
                mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs:
            Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        // Room chains these by their start and end versions: a version-1 file runs both, and a
        // version-2 file runs only the second.
        _autoMigrations.add(RoomDB_AutoMigration_1_2_Impl())
        _autoMigrations.add(RoomDB_AutoMigration_2_3_Impl())
        return _autoMigrations
    }

    /**
     * Every call returns the same lazily built DAO.
     */
    public override fun oldPrintTaskDAO(): OldPrintTaskDAO = _oldPrintTaskDAO.value
}
