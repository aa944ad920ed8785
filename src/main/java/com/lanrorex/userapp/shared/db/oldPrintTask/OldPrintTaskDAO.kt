/*
 * Declares the Room queries over OldPrintTaskEntity: a filtered listing with the newest tasks
 * first, an upsert, and two deletes that return how many rows they removed.
 */
package com.lanrorex.userapp.shared.db.oldPrintTask

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.lanrorex.userapp.shared.utility.Utility
import kotlin.time.Instant

@Dao
interface OldPrintTaskDAO {

	/**
	 * A null argument switches off its branch. If both are null, no row matches and the list is
	 * empty; if both are set, rows matching either value are returned.
	 */
	@Query(
		"""
        SELECT * FROM OldPrintTaskEntity
        WHERE (
            (:organizationId IS NOT NULL AND organizationId = :organizationId)
            OR (:robotServiceName IS NOT NULL AND robotServiceName = :robotServiceName)
        )
        ORDER BY createdAt DESC, requestNumber DESC
        """
	)
	suspend fun getAll(organizationId: String?, robotServiceName: String?): List<OldPrintTaskEntity>

	@Upsert
	suspend fun upsert(oldPrintTaskEntity: OldPrintTaskEntity)

	// Deletes every task whose expiration is at or before the given date (default: now).
	@Query("DELETE FROM OldPrintTaskEntity WHERE expiration <= :date")
	suspend fun deleteExpired(date: Instant = Utility.getCurrentInstant()): Int

	@Query("DELETE FROM OldPrintTaskEntity")
	suspend fun deleteAll(): Int

}
