/*
 * Null-safe string helpers that collapse null or blank input to "<null>" or "", plus whitespace
 * cleanup.
 */
package com.lanrorex.userapp.shared.utility.extensions

val String?.valueOrNull: String
    get() = if (this.isNullOrBlank()) "<null>" else this

val String?.valueOrEmptyString: String
    get() = if (this.isNullOrBlank()) "" else this

@Suppress("unused")
fun String.trimIndentFull(): String {
    return this.trimIndent().trim().lines().joinToString("\n") { it.trimStart() }
}

/**
 * The replacement is a single pass over non-overlapping triples, so four newlines become three.
 */
fun String.removeDoubleNewLines(): String {
    return this.replace("\n\n\n", "\n\n")
}
