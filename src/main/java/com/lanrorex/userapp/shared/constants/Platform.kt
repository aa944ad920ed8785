/*
 * Enumerates the Android, iOS and Desktop platforms.
 */
package com.lanrorex.userapp.shared.constants

enum class Platform {
    Android,
    iOS,
    Desktop
}
