package com.lanrorex.userapp.shared.constants

import io.github.aakira.napier.Napier
import java.util.Properties

// ============================================================================
// Desktop environment — resolved once from runtime sources, never changed.
//
//   DEV  →  java -Dapp.env=dev
//           OR  export APP_ENV=dev
//   PROD →  java -Dapp.env=prod
//           OR  export APP_ENV=prod
// ============================================================================

/**
 * Reads the 'env' key from the version.properties resource bundled in the JAR.
 * Returns null if the resource is missing or the key is blank.
 */
private fun envFromVersionProperties(): String? =
    try {
        // A null context class loader throws here and is caught, giving null. A missing resource
        // gives null through ?.use, which also closes the stream.
        Thread.currentThread().contextClassLoader
            .getResourceAsStream("version.properties")
            ?.use { stream ->
                Properties().apply { load(stream) }.getProperty("env")?.takeIf { it.isNotBlank() }
            }
    } catch (e: Exception) { Napier.w("envFromVersionProperties failed", e); null }

/**
 * Runtime environment resolution.
 *
 * Priority (highest first):
 *   1. JVM system property: app.env  →  -Dapp.env=dev / -Dapp.env=prod
 *   2. OS environment var: APP_ENV   →  export APP_ENV=dev
 *   3. version.properties: env=…
 *   4. default: "dev"
 */
private fun envFromRuntime(): String =
    System.getProperty("app.env")
        ?: System.getenv("APP_ENV")
        ?: envFromVersionProperties()
        ?: "dev"

/**
 * This is resolved once when this file's properties are first initialized, so later changes to
 * app.env or APP_ENV have no effect. Only null falls through to the next source: an empty
 * -Dapp.env= is still taken over APP_ENV.
 */
val environment: Environment =
    Environment.fromValue(envFromRuntime())

// ============================================================================
// Desktop build type — resolved once from runtime sources, falling back to
// the buildType in version.properties.
//
// Can be overridden at runtime without rebuilding:
//   java -Dapp.buildType=release
//   export APP_BUILD_TYPE=release
// ============================================================================

/** Reads buildType from version.properties. */
private fun buildTypeFromVersionProperties(): String? =
    try {
        // This opens and parses version.properties again on its own, separately from the env and
        // version readers.
        Thread.currentThread().contextClassLoader
            .getResourceAsStream("version.properties")
            ?.use { stream ->
                Properties().apply { load(stream) }.getProperty("buildType")?.takeIf { it.isNotBlank() }
            }
    } catch (e: Exception) { Napier.w("buildTypeFromVersionProperties failed", e); null }

/**
 * Runtime build type resolution (mirrors the env resolver above).
 *
 * Priority (highest first):
 *   1. JVM system property : app.buildType   →  -Dapp.buildType=release
 *   2. OS environment var  : APP_BUILD_TYPE  →  export APP_BUILD_TYPE=release
 *   3. version.properties  : buildType=…
 *   4. default             : "debug"
 */
private fun buildTypeFromRuntime(): String =
    System.getProperty("app.buildType")
        ?: System.getenv("APP_BUILD_TYPE")
        ?: buildTypeFromVersionProperties()
        ?: "debug"

/**
 * This is fixed at initialization, like environment. Because fromValue is case-sensitive,
 * -Dapp.buildType=Release resolves to DEBUG.
 */
val buildType: BuildType =
    BuildType.fromValue(buildTypeFromRuntime())

// ============================================================================
// Desktop version — read once at class-init from system property /
// version.properties; cached so subsequent accesses are free.
// ============================================================================

private fun loadDesktopVersion(): Pair<String, Int> {
    // Prefer system property (set by -Dapp.versionName=…)
    var name = System.getProperty("app.versionName")?.takeIf { it.isNotBlank() }
    if (name.isNullOrBlank()) {
        name = try {
            Thread.currentThread().contextClassLoader
                .getResourceAsStream("version.properties")
                ?.use { stream ->
                    Properties().apply { load(stream) }.getProperty("versionName")?.takeIf { it.isNotBlank() }
                }
        } catch (e: Exception) { Napier.w("loadDesktopVersion: version.properties failed", e); null }
    }
    // The versionCode comes only from the system property and has no version.properties fallback.
    // A missing or unparsable value such as "12a" gives 0.
    val code = System.getProperty("app.versionCode")?.toIntOrNull() ?: 0
    return (name ?: "") to code
}

/**
 * Both parts come from this single read, so versionName and versionCode always stay consistent
 * with each other.
 */
private val _desktopVersion: Pair<String, Int> = loadDesktopVersion()

val versionName: String = _desktopVersion.first
val versionCode: Int    = _desktopVersion.second

val platform: Platform = Platform.Desktop

/**
 * This is the OS login name of the JVM user, not the machine's host name.
 */
val deviceName: String get() = System.getProperty("user.name") ?: "Desktop"
