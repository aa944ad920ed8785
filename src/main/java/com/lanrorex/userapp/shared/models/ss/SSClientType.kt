/*
 * Four serializable client kinds, written to JSON by constant name.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

@Serializable
enum class SSClientType {
    Unknown,
    Robot,
    User,
    Sim
}
