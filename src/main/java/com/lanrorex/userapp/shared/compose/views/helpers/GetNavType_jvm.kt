package com.lanrorex.userapp.shared.compose.views.helpers

import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun encodeUri(value: String): String {
    // Form encoding turns spaces into '+', which decodeUri turns back into spaces.
    return URLEncoder.encode(value, StandardCharsets.UTF_8.name())
}


fun decodeUri(value: String): String {
    return URLDecoder.decode(value, StandardCharsets.UTF_8.name())
}
