package com.lanrorex.userapp.shared.utility

import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.serializer
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.an_error_occurred_with_response_code_body
import belbevex.composeapp.generated.resources.failed_to_parse_input_data_to_type_please_try_again

object Http {

    /**
     * One client is shared by every call and is never closed here.
     */
    internal val sharedClient = HttpClient()

    /**
     * Sends a GET request and tries to decode the response into type T.
     *
     * `reified` lets Kotlin inspect T's real type at runtime (not erased like in Java).
     * Because of that, we can do checks like `T::class == String::class` to decide
     * whether to return the raw response text or to decode JSON into T.
     */
    internal suspend inline fun <reified T> Get(url: String, maxRetries: Int = 1): T {
        Napier.i("Sending GET request to: $url", tag = "GET $url")
        // attempts counts total tries, so maxRetries is really the attempt count: the default 1
        // means no retry, and 0 or less still makes one try.
        var attempts = 0
        var error: Exception?

        while (true) {
            try {
                val response: HttpResponse = sharedClient.get(url)
                val statusCode = response.status.value
                Napier.i("Status code: $statusCode", tag = "GET $url")

                // The body is read before the status check so non-2xx error messages can include
                // it.
                val responseText: String = response.bodyAsText()
                Napier.i("Response: $responseText", tag = "GET $url")

                // If the response code is not 2xx, throw an exception with the error message.
                if (!response.status.isSuccess()) {
                    val errorMessage = getString(
                        Res.string.an_error_occurred_with_response_code_body,
                        statusCode.toString(),
                        responseText
                    )
                    Napier.e(errorMessage, tag = "GET $url")
                    throw Exception(errorMessage)
                }

                // Quick case: if the caller asked for String, return response text directly.
                if (T::class == String::class) {
                    @Suppress("UNCHECKED_CAST")
                    return responseText as T
                }

                // Decode JSON text into type T using kotlinx.serialization
                try {
                    // Looking the serializer up through the module lets contextual serializers
                    // registered in jsonConfig apply to T.
                    val serializer = Utility.jsonConfig.serializersModule.serializer<T>()
                    return Utility.jsonConfig.decodeFromString(serializer, responseText)
                } catch (e: Exception) {
                    Napier.e("Error occurred: ${e.exceptionMessage}", e, "GET $url")
                    // The caller sees only the localized message naming T; the decode cause
                    // appears only in the log.
                    throw Exception(
                        getString(
                            Res.string.failed_to_parse_input_data_to_type_please_try_again,
                            T::class.simpleName.toString()
                        )
                    )
                }
            } catch (e: Exception) {
                // This also catches the non-2xx and decode exceptions thrown above, so both are
                // retried, and decode failures are logged twice. Retries follow at once, with no
                // delay.
                Napier.e("Error occurred: ${e.exceptionMessage}", e, "GET $url")
                error = e
                // At least one attempt is always made; give up once the retry budget is used.
                if (++attempts >= maxRetries) {
                    throw error
                }
            }
        }
    }
}
