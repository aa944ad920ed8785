/*
 * Maps the environment names "dev" and "prod" to enum constants.
 */
package com.lanrorex.userapp.shared.constants

enum class Environment(val value: String) {
    DEV("dev"),
    PROD("prod");

    companion object {
        fun fromValue(value: String): Environment {
            // Matching is exact and case-sensitive: any value other than "prod", such as "Prod",
            // yields DEV.
            return when (value) {
                "prod" -> PROD
                else -> DEV
            }
        }
    }
}
