package com.lanrorex.userapp.shared.constants

/**
 * Returns the application name with a suffix for the dev environment.
 */
val appName: String
    get() {
        var appName = "Order Monitor"
        // Only DEV gets the suffix, giving "Order Monitor Dev". Every other environment keeps "Order
        // Monitor".
        if (environment == Environment.DEV) appName += " Dev"
        return appName
    }

/**
 * Returns the full environment string (environment + build type).
 */
fun getEnvironment(): String = "$environment-$buildType"

/**
 * Returns the version string, including build number on non-desktop platforms.
 */
val version: String
    get() = if (platform == Platform.Desktop) versionName else "$versionName ($versionCode)"
