/*
 * Build variant enum whose fromValue parses the runtime build-type string.
 */
package com.lanrorex.userapp.shared.constants

/**
 * BuildType - Represents the build variant
 */
enum class BuildType(val value: String) {
    DEBUG("debug"),
    RELEASE("release");

    companion object {
        /**
         * Only the exact string "release" gives RELEASE; anything else, even "Release", yields
         * DEBUG.
         */
        fun fromValue(value: String): BuildType = when (value) {
            "release" -> RELEASE
            else -> DEBUG
        }
    }
}
