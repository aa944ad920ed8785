/*
 * Implements the print-task DAO on a Room database by preparing SQLite statements directly. Each
 * method works on a connection from performSuspending: it binds arguments by position, steps the
 * statement and closes it in a finally block. One shared RoomTypeConverters instance carries
 * Instant columns both ways, with fromDate when binding and toDate when reading rows back. Writes
 * go through the upsert adapter built in init, which pairs an insert with an update keyed on id.
 * Reads turn each row into an OldPrintTaskEntity in query order.
 */
package com.lanrorex.userapp.shared.db.oldPrintTask

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.lanrorex.printer.shared.db.RoomTypeConverters
import kotlin.reflect.KClass
import kotlin.time.Instant

@Suppress("ktlint", "warnings", "detekt")
public class OldPrintTaskDAO_Impl(
  __db: RoomDatabase,
) : OldPrintTaskDAO {
  private val __db: RoomDatabase

  /**
   * A single converter instance serves the insert and update binders as well as getAll and
   * deleteExpired. It turns each Instant into a nullable Long and back.
   */
  private val __roomTypeConverters: RoomTypeConverters = RoomTypeConverters()

  /**
   * Set once in init; upsert relies on it.
   */
  private val __upsertAdapterOfOldPrintTaskEntity:
      EntityUpsertAdapter<OldPrintTaskEntity>

  init {
    this.__db = __db
    // Room's upsert adapter tries the insert statement first. If the insert fails on a key
    // conflict, it runs the update statement with the same entity, so an existing id is
    // overwritten rather than duplicated.
    this.__upsertAdapterOfOldPrintTaskEntity = EntityUpsertAdapter<OldPrintTaskEntity>(object :
        EntityInsertAdapter<OldPrintTaskEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `OldPrintTaskEntity` (`id`,`createdAt`,`updatedAt`,`requestNumber`,`expiration`,`json`,`robotServiceName`,`remotePrintId`,`organizationId`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Positions follow the column list: 1 id, 2 createdAt, 3 updatedAt, 4 requestNumber, 5
      // expiration, 6 json, 7 robotServiceName, 8 remotePrintId, 9 organizationId. A null from the
      // converter or a null string binds SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: OldPrintTaskEntity) {
        statement.bindLong(1, entity.id)
        val _tmp: Long? = __roomTypeConverters.fromDate(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        val _tmp_1: Long? = __roomTypeConverters.fromDate(entity.updatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp_1)
        }
        // requestNumber is an Int widened to Long for binding. getAll narrows it back with toInt,
        // so values written here round-trip unchanged.
        statement.bindLong(4, entity.requestNumber.toLong())
        val _tmp_2: Long? = __roomTypeConverters.fromDate(entity.expiration)
        if (_tmp_2 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp_2)
        }
        statement.bindText(6, entity.json)
        val _tmpRobotServiceName: String? = entity.robotServiceName
        if (_tmpRobotServiceName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRobotServiceName)
        }
        val _tmpRemotePrintId: String? = entity.remotePrintId
        if (_tmpRemotePrintId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpRemotePrintId)
        }
        val _tmpOrganizationId: String? = entity.organizationId
        if (_tmpOrganizationId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpOrganizationId)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<OldPrintTaskEntity>() {
      // Rewrites every column of the row whose id matches, setting id to the same value it is
      // matched on.
      protected override fun createQuery(): String =
          "UPDATE `OldPrintTaskEntity` SET `id` = ?,`createdAt` = ?,`updatedAt` = ?,`requestNumber` = ?,`expiration` = ?,`json` = ?,`robotServiceName` = ?,`remotePrintId` = ?,`organizationId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: OldPrintTaskEntity) {
        statement.bindLong(1, entity.id)
        val _tmp: Long? = __roomTypeConverters.fromDate(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        val _tmp_1: Long? = __roomTypeConverters.fromDate(entity.updatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp_1)
        }
        statement.bindLong(4, entity.requestNumber.toLong())
        val _tmp_2: Long? = __roomTypeConverters.fromDate(entity.expiration)
        if (_tmp_2 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp_2)
        }
        statement.bindText(6, entity.json)
        val _tmpRobotServiceName: String? = entity.robotServiceName
        if (_tmpRobotServiceName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRobotServiceName)
        }
        val _tmpRemotePrintId: String? = entity.remotePrintId
        if (_tmpRemotePrintId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpRemotePrintId)
        }
        val _tmpOrganizationId: String? = entity.organizationId
        if (_tmpOrganizationId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpOrganizationId)
        }
        // Position 10 fills the WHERE clause and must repeat entity.id so that the update hits the
        // row with this id.
        statement.bindLong(10, entity.id)
      }
    })
  }

  /**
   * Runs writable and inside a transaction, so the insert attempt and any fallback update happen
   * as one unit.
   */
  public override suspend fun upsert(oldPrintTaskEntity: OldPrintTaskEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfOldPrintTaskEntity.upsert(_connection, oldPrintTaskEntity)
  }

  public override suspend fun getAll(organizationId: String?, robotServiceName: String?): List<OldPrintTaskEntity> {
    // Holds the DAO annotation's query with each named parameter replaced by a positional
    // placeholder; trimMargin strips the leading margin bars. Because organizationId and
    // robotServiceName each appear twice, four arguments are bound.
    val _sql: String = """
        |
        |        SELECT * FROM OldPrintTaskEntity
        |        WHERE (
        |            (? IS NOT NULL AND organizationId = ?)
        |            OR (? IS NOT NULL AND robotServiceName = ?)
        |        )
        |        ORDER BY createdAt DESC, requestNumber DESC
        |        
        """.trimMargin()
    // Runs read-only and outside a transaction. The statement is closed in the finally block even
    // if binding or row mapping throws.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions 1 and 2 both take organizationId, and 3 and 4 both take robotServiceName,
        // matching their order in the SQL. For example, organizationId = "A" with robotServiceName
        // = null binds A, A, NULL, NULL, so only the organization branch can match.
        var _argIndex: Int = 1
        if (organizationId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, organizationId)
        }
        _argIndex = 2
        if (organizationId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, organizationId)
        }
        _argIndex = 3
        if (robotServiceName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, robotServiceName)
        }
        _argIndex = 4
        if (robotServiceName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, robotServiceName)
        }
        // Columns are looked up by name once, before stepping. A missing column throws here
        // instead of yielding misread data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfRequestNumber: Int = getColumnIndexOrThrow(_stmt, "requestNumber")
        val _columnIndexOfExpiration: Int = getColumnIndexOrThrow(_stmt, "expiration")
        val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
        val _columnIndexOfRobotServiceName: Int = getColumnIndexOrThrow(_stmt, "robotServiceName")
        val _columnIndexOfRemotePrintId: Int = getColumnIndexOrThrow(_stmt, "remotePrintId")
        val _columnIndexOfOrganizationId: Int = getColumnIndexOrThrow(_stmt, "organizationId")
        val _result: MutableList<OldPrintTaskEntity> = mutableListOf()
        // Each step yields one row, ordered by createdAt descending and then requestNumber
        // descending. A query with no rows leaves the list empty.
        while (_stmt.step()) {
          val _item: OldPrintTaskEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCreatedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          // createdAt, updatedAt and expiration are non-null in the entity. A NULL column, or a
          // value the converter maps to null, throws IllegalStateException and discards the whole
          // result.
          val _tmp_1: Instant? = __roomTypeConverters.toDate(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: Instant
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          val _tmp_3: Instant? = __roomTypeConverters.toDate(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          } else {
            _tmpUpdatedAt = _tmp_3
          }
          val _tmpRequestNumber: Int
          _tmpRequestNumber = _stmt.getLong(_columnIndexOfRequestNumber).toInt()
          val _tmpExpiration: Instant
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfExpiration)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfExpiration)
          }
          val _tmp_5: Instant? = __roomTypeConverters.toDate(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          } else {
            _tmpExpiration = _tmp_5
          }
          val _tmpJson: String
          // json is read without a null check. The three string columns below check isNull first
          // and stay null when the column is NULL.
          _tmpJson = _stmt.getText(_columnIndexOfJson)
          val _tmpRobotServiceName: String?
          if (_stmt.isNull(_columnIndexOfRobotServiceName)) {
            _tmpRobotServiceName = null
          } else {
            _tmpRobotServiceName = _stmt.getText(_columnIndexOfRobotServiceName)
          }
          val _tmpRemotePrintId: String?
          if (_stmt.isNull(_columnIndexOfRemotePrintId)) {
            _tmpRemotePrintId = null
          } else {
            _tmpRemotePrintId = _stmt.getText(_columnIndexOfRemotePrintId)
          }
          val _tmpOrganizationId: String?
          if (_stmt.isNull(_columnIndexOfOrganizationId)) {
            _tmpOrganizationId = null
          } else {
            _tmpOrganizationId = _stmt.getText(_columnIndexOfOrganizationId)
          }
          // The constructor arguments are positional and must follow the entity's constructor
          // order.
          _item =
              OldPrintTaskEntity(_tmpId,_tmpCreatedAt,_tmpUpdatedAt,_tmpRequestNumber,_tmpExpiration,_tmpJson,_tmpRobotServiceName,_tmpRemotePrintId,_tmpOrganizationId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Callers reaching this through the DAO interface get the default date declared there, because
   * an override inherits it.
   */
  public override suspend fun deleteExpired(date: Instant): Int {
    val _sql: String = "DELETE FROM OldPrintTaskEntity WHERE expiration <= ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // If the converter returns null, NULL is bound. Since expiration <= NULL is never true in
        // SQL, nothing is deleted and 0 is returned.
        val _tmp: Long? = __roomTypeConverters.fromDate(date)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        _stmt.step()
        // Reads the connection's change count right after the single DELETE step, inside the same
        // transaction, which gives the number of rows removed.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM OldPrintTaskEntity"
    // Removes every row in one statement within a transaction; an empty table returns 0.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because the one converter this class needs is created directly in its own field rather
     * than supplied from outside.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
