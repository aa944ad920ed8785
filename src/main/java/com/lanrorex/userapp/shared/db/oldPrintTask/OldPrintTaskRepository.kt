/*
 * Saves print tasks as JSON rows through the DAO and reads them back, with each call running on
 * Utility's io coroutine context. Upsert gives every row an expiry three days ahead, and getAll
 * decodes the stored JSON back into tasks. Blank strings are treated as null both when filtering
 * and when storing.
 */
package com.lanrorex.userapp.shared.db.oldPrintTask

import androidx.compose.runtime.internal.StabilityInferred

import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.utility.Utility

import kotlinx.coroutines.withContext

import kotlin.time.Clock
import kotlin.time.Instant

@StabilityInferred(parameters = 0)
class OldPrintTaskRepository(
    private val oldPrintTaskDAO: OldPrintTaskDAO
) : IOldPrintTaskRepository {
    override suspend fun getAll(
        organizationId: String?,
        robotServiceName: String?
    ): List<PrintTask> = withContext(Utility.CoroutineContextProvider.io) {
        // Blank strings become null, so they count as no filter.
        val safeOrganizationId = organizationId?.takeIf { it.isNotBlank() }
        val safeRobotServiceName = robotServiceName?.takeIf { it.isNotBlank() }

        // With neither filter set, the DAO is never queried.
        if (safeOrganizationId == null && safeRobotServiceName == null) {
            return@withContext emptyList()
        }

        oldPrintTaskDAO
            .getAll(
                organizationId = safeOrganizationId,
                robotServiceName = safeRobotServiceName
            )
            .mapNotNull { entity ->
                try {
                    Utility.jsonConfig.decodeFromString(PrintTask.serializer(), entity.json)
                } catch (e: Exception) {
                    null
                }
            }
    }

    override suspend fun upsert(printTask: PrintTask): Unit = withContext(Utility.CoroutineContextProvider.io) {
        val json = Utility.jsonConfig.encodeToString(PrintTask.serializer(), printTask)
        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an Int before being added to the
        // Long epoch millis.
        val threeDaysMillis = 3 * 24 * 60 * 60 * 1000
        val expiration = Instant.fromEpochMilliseconds(
            Clock.System.now().toEpochMilliseconds() + threeDaysMillis
        )
        // Null or blank names are stored as null.
        val safeRobotServiceName = printTask.robotServiceName.takeIf { !it.isNullOrBlank() }

        // updatedAt is left to the entity default, so each upsert stamps the current instant.
        oldPrintTaskDAO.upsert(
            OldPrintTaskEntity(
                id = printTask.id,
                createdAt = printTask.createdAt,
                requestNumber = printTask.requestNumber,
                expiration = expiration,
                json = json,
                robotServiceName = safeRobotServiceName,
                remotePrintId = printTask.remotePrintId,
                organizationId = printTask.organizationId
            )
        )
    }

    override suspend fun deleteExpired(): Int = withContext(Utility.CoroutineContextProvider.io) {
        oldPrintTaskDAO.deleteExpired()
    }

    override suspend fun deleteAll(): Int = withContext(Utility.CoroutineContextProvider.io) {
        oldPrintTaskDAO.deleteAll()
    }
}
