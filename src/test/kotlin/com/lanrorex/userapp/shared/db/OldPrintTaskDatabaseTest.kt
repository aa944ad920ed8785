/*
 * Tests the old print task store end to end with a Koin application built from the program's
 * modules. That application supplies IOldPrintTaskRepository, OldPrintTaskDAO and RoomDB, backed
 * by a DB.db file in the app base directory. Four tasks in two organizations are upserted, then
 * one is upserted again with a print time. getAll for org-1 is checked for order, replacement and
 * the organization filter. deleteExpired runs twice, first with its default cut-off and then with
 * one four days ahead. The database is closed before user.home is restored.
 */
package com.lanrorex.userapp.shared.db

import com.lanrorex.userapp.shared.constants.environment
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.OldPrintTaskDAO
import com.lanrorex.userapp.shared.di.commonModule
import com.lanrorex.userapp.shared.di.platformSpecificModules
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.utility.RootDirectory
import com.lanrorex.userapp.shared.utility.Utility
import java.nio.file.Path
import kotlin.time.Duration.Companion.days
import kotlin.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.koin.dsl.koinApplication

/**
 * The Room database the program's Koin modules build, with its base directory under a temporary
 * user.home (the property RootDirectory reads first).
 */
class OldPrintTaskDatabaseTest {

    /**
     * Only id, creation time, request number and organization vary. The customer request is the
     * same for every task, so order and filtering depend on these arguments alone.
     */
    private fun printTask(id: Long, createdAt: String, requestNumber: Int, organizationId: String) = PrintTask(
        id = id,
        createdAt = Instant.parse(createdAt),
        requestNumber = requestNumber,
        customerRequest = CustomerRequest(summary = Translation("Agua", "Agua", "Water")),
        organizationId = organizationId
    )

    @Test
    fun upsertedTasksComeBackNewestFirstAndExpireAfterThreeDays(@TempDir home: Path) = runBlocking<Unit> {
        val userHome = System.getProperty("user.home")
        System.setProperty("user.home", home.toString())
        // Built outside try so the finally block can reach the same RoomDB instance to close it.
        val koin = koinApplication { modules(commonModule, platformSpecificModules) }.koin
        try {
            val repository = koin.get<IOldPrintTaskRepository>()
            // Kept in a variable so its copy below keeps id 1.
            val first = printTask(1, "2024-05-01T10:00:00Z", 1, "org-1")
            repository.upsert(first)
            repository.upsert(printTask(2, "2024-05-01T11:00:00Z", 2, "org-1"))
            // Same createdAt as task 2 but request number 5, so the tie-break puts it ahead of
            // task 2.
            repository.upsert(printTask(3, "2024-05-01T11:00:00Z", 5, "org-1"))
            // Belongs to org-2, so getAll("org-1", null) must return three ids, not four.
            repository.upsert(printTask(4, "2024-05-01T12:00:00Z", 6, "org-2"))
            // The same id again replaces the row.
            val printedAt = Instant.parse("2024-05-01T10:01:00Z")
            // copy keeps id 1 and createdAt 10:00 and changes only lastPrintedAt, so the row stays
            // the oldest.
            repository.upsert(first.copy(lastPrintedAt = printedAt))

            assertTrue(RootDirectory.appBaseDir(environment).resolve("DB.db").isFile)
            val tasks = repository.getAll("org-1", null)
            // Newest first; the same createdAt puts the higher request number first.
            assertEquals(listOf(3L, 2L, 1L), tasks.map { it.id })
            // tasks.last() is id 1, so this shows the second upsert replaced the row instead of
            // adding one.
            assertEquals(printedAt, tasks.last().lastPrintedAt)

            val dao = koin.get<OldPrintTaskDAO>()
            // Straight after the upserts, the default cut-off removes no row.
            assertEquals(0, dao.deleteExpired())
            // A cut-off four days past now removes all four rows, org-2's included, so the call
            // does not filter by organization. The count of 4 also shows that re-upserting id 1
            // left no duplicate.
            assertEquals(4, dao.deleteExpired(Utility.getCurrentInstant() + 4.days))
            assertEquals(emptyList<PrintTask>(), repository.getAll("org-1", null))
        } finally {
            // Closes the database opened in the temp directory, which JUnit removes after the
            // test.
            koin.get<RoomDB>().close()
            System.setProperty("user.home", userHome)
        }
    }
}
