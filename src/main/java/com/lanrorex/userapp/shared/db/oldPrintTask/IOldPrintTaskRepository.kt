/*
 * Declares suspending calls that list print tasks by organization or robot service name, upsert
 * one, and delete expired or all tasks.
 */
package com.lanrorex.userapp.shared.db.oldPrintTask

import com.lanrorex.userapp.shared.models.PrintTask

interface IOldPrintTaskRepository {
    suspend fun getAll(organizationId: String?, robotServiceName: String?): List<PrintTask>
    suspend fun upsert(printTask: PrintTask)
    suspend fun deleteExpired(): Int
    suspend fun deleteAll(): Int
}
