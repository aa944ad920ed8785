/*
 * Room row for one stored print task, keeping the full task as JSON beside copied id, timestamp,
 * expiry and lookup columns.
 */
package com.lanrorex.userapp.shared.db.oldPrintTask

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.lanrorex.userapp.shared.utility.Utility

import kotlin.time.Instant

/**
 * The id comes from the task itself, not from autogeneration.
 */
@Entity
@StabilityInferred(parameters = 0)
data class OldPrintTaskEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Long,
    val createdAt: Instant,
    val updatedAt: Instant = Utility.getCurrentInstant(),
    @ColumnInfo(defaultValue = "0")
    val requestNumber: Int,
    val expiration: Instant,
    val json: String,
    val robotServiceName: String?,
    val remotePrintId: String?,
    val organizationId: String?
)
