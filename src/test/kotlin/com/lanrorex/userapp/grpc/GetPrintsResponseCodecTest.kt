/*
 * Round-trips GetPrintsResponse messages and checks that the decoded message equals the original,
 * one field at a time. The first test sets every field, including an item that carries an unknown
 * field, and goes through stream and parse. The second test leaves auth and next_start_id unset,
 * goes through serialize and deserialize, and checks that their set flags are still false after
 * decoding.
 */
package com.lanrorex.userapp.grpc

import com.lanrorex.userapp.GetPrintsResponse
import com.lanrorex.userapp.PrintItem
import com.lanrorex.userapp.RecordingAuth
import io.github.timortel.kmpgrpc.core.message.UnknownField
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * A GetPrintsResponse goes through the kmp-grpc replacement's wire format the way grpc-java
 * carries it (the companion is the marshaller).
 */
class GetPrintsResponseCodecTest {

    /**
     * The items' last numbers are 1, 300 and -1, and one text is not ASCII. These values are
     * encoded with different lengths, so the size check covers more than the smallest case.
     */
    private val items = listOf(
        PrintItem("p1", "2024-05-01T10:00:00Z", """{"text":"Table 4"}""", "org-1", 1),
        PrintItem("p2", "2024-05-01T10:05:00Z", """{"text":"Table 7 – café"}""", "org-1", 300),
        // A field of a newer schema is kept and written back.
        PrintItem("p3", "2024-05-01T10:06:00Z", "{}", "org-1", -1, listOf(UnknownField.Varint(9, 42)))
    )

    @Test
    fun repeatedItemsAuthAndNextStartIdSurviveARoundTrip() {
        val response = GetPrintsResponse(items, RecordingAuth("AC1", "SK2", "secret"), "p4")

        val bytes = response.serialize()
        // stream then parse is the path the marshaller takes, which is different from the
        // serialize and deserialize pair that the second test uses.
        val decoded = GetPrintsResponse.parse(GetPrintsResponse.stream(response))

        // requiredSize must equal the number of bytes that serialize actually writes. A miscount
        // in either one fails here, even when the decoded message is still equal.
        assertEquals(response.requiredSize, bytes.size)
        assertEquals(response, decoded)
        assertEquals(items, decoded.printsList)
        assertTrue(decoded.isAuthSet)
        assertEquals("secret", decoded.auth.tw_key_secret)
        assertTrue(decoded.isNext_start_idSet)
        assertEquals("p4", decoded.next_start_id)
    }

    @Test
    fun absentNextStartIdAndAuthStayAbsent() {
        val decoded = GetPrintsResponse.deserialize(GetPrintsResponse(items).serialize())

        assertEquals(items, decoded.printsList)
        assertFalse(decoded.isNext_start_idSet)
        assertFalse(decoded.isAuthSet)
    }
}
