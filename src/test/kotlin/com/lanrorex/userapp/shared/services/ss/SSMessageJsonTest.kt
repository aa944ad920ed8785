/*
 * Pins down the JSON of the websocket messages in both directions. Client messages are encoded
 * with toJson and compared as parsed JsonElements, so key order and whitespace do not matter, but
 * every key and value must match. Server messages are decoded with Utility.jsonConfig, the same
 * way the client decodes incoming frames.
 */
package com.lanrorex.userapp.shared.services.ss

import com.lanrorex.userapp.shared.models.ss.DeleteRobotTaskRequest
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.models.ss.SSServerMessage
import com.lanrorex.userapp.shared.models.ss.SSServerMessageType
import com.lanrorex.userapp.shared.models.ss.UpdatePrintLastPrinted
import com.lanrorex.userapp.shared.models.ss.UpdatePrintsLastPrintedRequest
import com.lanrorex.userapp.shared.models.ss.toJson
import com.lanrorex.userapp.shared.utility.Utility
import kotlin.time.Instant
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/**
 * The JSON of the messages as they cross the robot server's websocket: MultiRobotComsClient sends
 * `message.toJson()` and decodes each text frame with `Utility.jsonConfig`.
 */
class SSMessageJsonTest {

    @Test
    fun clientMessagesAreSentWithTheServersFieldNamesAndWithoutNulls() {
        // Only the delete request is set, so any other request field left null must be missing
        // from the output.
        val deleteTask = SSClientMessage(
            id = "m1",
            createdAt = Instant.parse("2025-03-01T12:00:00Z"),
            robotId = "robot-1",
            type = SSClientMessageType.DeleteRobotTask,
            deleteRobotTaskRequest = DeleteRobotTaskRequest("task-9"),
        )
        // A null-valued key in the encoded JSON would make the two elements unequal, so this check
        // also proves that nulls are dropped.
        assertEquals(
            Json.parseToJsonElement(
                """{"id":"m1","createdAt":"2025-03-01T12:00:00Z","robotId":"robot-1","type":"DeleteRobotTask",
                   "deleteRobotTaskRequest":{"robotTaskId":"task-9"}}"""
            ),
            Json.parseToJsonElement(deleteTask.toJson())
        )

        // There is no robotId here, so the expected JSON has no robotId key at all.
        val printed = SSClientMessage(
            id = "m2",
            createdAt = Instant.parse("2025-03-01T12:00:00Z"),
            type = SSClientMessageType.UpdatePrintsLastPrinted,
            updatePrintsLastPrintedRequest = UpdatePrintsLastPrintedRequest(
                listOf(UpdatePrintLastPrinted(printTaskId = 42, lastPrintedAt = Instant.parse("2025-03-01T12:05:00Z")))
            ),
        )
        // The Kotlin field printTaskId goes out as "printId", and each Instant goes out as an
        // ISO-8601 string.
        assertEquals(
            Json.parseToJsonElement(
                """{"id":"m2","createdAt":"2025-03-01T12:00:00Z","type":"UpdatePrintsLastPrinted",
                   "updatePrintsLastPrintedRequest":{"prints":[{"printId":42,"lastPrintedAt":"2025-03-01T12:05:00Z"}]}}"""
            ),
            Json.parseToJsonElement(printed.toJson())
        )
    }

    @Test
    fun serverMessagesAreReadAsTheClientReceivesThem() {
        // The frame carries a serverVersion key, and decoding must accept it without failing.
        val failed = Utility.jsonConfig.decodeFromString(
            SSServerMessage.serializer(),
            """{"id":"m1","createdAt":"2025-03-01T12:00:01Z","type":"Failed","failedResponse":"No robot with id robot-9","serverVersion":"2"}"""
        )
        assertEquals(SSServerMessageType.Failed, failed.type)
        assertEquals("No robot with id robot-9", failed.failedResponse)
        assertEquals(Instant.parse("2025-03-01T12:00:01Z"), failed.createdAt)

        // A nested prints payload with explicit nulls for auth and lastPrintedAt, both of which
        // must decode to Kotlin nulls.
        val prints = Utility.jsonConfig.decodeFromString(
            SSServerMessage.serializer(),
            """{"id":"p1","createdAt":"2025-03-01T12:00:02Z","type":"Prints","prints":{"auth":null,"prints":[
                 {"id":7001,"createdAt":"2025-03-01T11:59:00Z","requestNumber":7,"lastPrintedAt":null,
                  "customerRequest":{"summary":{"translateForCustomer":"Agua","translateForStaff":"Water","translateToEnglish":"Water"}}}]}}"""
        ).prints!!
        assertNull(prints.auth)
        val print = prints.prints.single()
        // The JSON number 7001 is read as a Long id, while requestNumber is an Int.
        assertEquals(7001L, print.id)
        assertEquals(7, print.requestNumber)
        assertNull(print.lastPrintedAt)
        assertEquals("Water", print.customerRequest.summary.translateForStaff)
    }
}
