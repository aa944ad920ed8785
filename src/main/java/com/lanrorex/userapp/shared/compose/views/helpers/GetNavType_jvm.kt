package com.lanrorex.userapp.shared.compose.views.helpers

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun encodeUri(value: String): String {
    // Form encoding turns spaces into '+', which navigation does not decode, so they are written
    // as %20.
    return URLEncoder.encode(value, StandardCharsets.UTF_8.name()).replace("+", "%20")
}
