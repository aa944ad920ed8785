/*
 * Maps each syntax kind to its wire number; getEnumForNumber turns any number other than 0, 1 or
 * 2, including negatives, into UNRECOGNIZED.
 */
package com.google.protobuf

import io.github.timortel.kmpgrpc.core.message.Enum

enum class Syntax(override val number: Int) : Enum {
    SYNTAX_PROTO2(0),
    SYNTAX_PROTO3(1),
    SYNTAX_EDITIONS(2),
    UNRECOGNIZED(-1);

    companion object {
        fun getEnumForNumber(num: Int): Syntax = when(num) {
            0 -> SYNTAX_PROTO2
            1 -> SYNTAX_PROTO3
            2 -> SYNTAX_EDITIONS
            else -> UNRECOGNIZED
        }
    }

}
