/*
 * Resolves configuration strings such as the Sentry DSN and PostHog key when the top-level values
 * are initialized. loadEnvProperty checks sources in a fixed order and returns the first non-blank
 * value: JVM system property, environment variable, the environment-specific classpath
 * env.properties, the classpath-root env.properties, then env.properties files on disk. A source
 * that is missing, unreadable or blank is skipped, so a later source can still supply the value.
 */
package com.lanrorex.userapp.shared.constants

import com.lanrorex.userapp.shared.utility.RootDirectory
import io.github.aakira.napier.Napier
import java.io.File
import java.util.Properties

val _USER_SENTRY_DSN: String = loadEnvProperty("USER_SENTRY_DSN")
val _POSTHOG_KEY: String = loadEnvProperty("POSTHOG_KEY")

private fun loadEnvProperty(key: String): String {
    // A blank value counts as unset, so lookup falls through to the next source.
    System.getProperty(key)?.takeIf { it.isNotBlank() }?.let { return it }
    System.getenv(key)?.takeIf { it.isNotBlank() }?.let { return it }

    val environment = com.lanrorex.userapp.shared.constants.environment.value
    // With environment "dev" this becomes "dev/env.properties".
    val classpathResource = "$environment/env.properties"

    // Context class loader first, then the one that loaded this module.
    val resourceClassLoaders =
        listOfNotNull(
            Thread.currentThread().contextClassLoader,
            Environment::class.java.classLoader,
        ).distinct()

    for (loader in resourceClassLoaders) {
        try {
            // The return inside the lambda leaves loadEnvProperty itself, and use closes the
            // stream first.
            loader.getResourceAsStream(classpathResource)?.use { stream ->
                val properties = Properties().apply { load(stream) }
                properties.getProperty(key)
                    ?.takeIf { it.isNotBlank() }
                    ?.let { return it }
            }
        } catch (e: Exception) {
            // Failures are only logged, so the next loader or source is still tried.
            Napier.w("loadEnvProperty: classpath $classpathResource failed", e)
        }
    }

    // Fallback to an env.properties at the classpath root, not tied to the environment.
    for (loader in resourceClassLoaders) {
        try {
            loader.getResourceAsStream("env.properties")?.use { stream ->
                val properties = Properties().apply { load(stream) }
                properties.getProperty(key)
                    ?.takeIf { it.isNotBlank() }
                    ?.let { return it }
            }
        } catch (e: Exception) {
            Napier.w("loadEnvProperty: classpath env.properties failed", e)
        }
    }

    // Falls back to "." when user.dir is unset.
    val userDir = File(System.getProperty("user.dir", "."))
    // Holds the working directory plus at most five ancestors; the sequence ends early at the
    // filesystem root, where parentFile is null.
    val parentChain =
        generateSequence(userDir) { it.parentFile }
            .take(6)
            .toList()

    // Files on disk: the root directory, then the working directory and up to five of its parents.
    val explicitCandidates =
        buildList {
            add(RootDirectory.rootDirectory().resolve(".order_monitor/env.properties"))
            addAll(parentChain.map { it.resolve("env.properties") })
            for (p in parentChain) {
                add(p.resolve("src/jvmMain/resources/$environment/env.properties"))
                add(p.resolve("src/$environment/env.properties"))
                add(p.resolve("build/generated/desktop-resources/$environment/env.properties"))
                add(
                    p.resolve("composeApp/src/jvmMain/resources/$environment/env.properties"),
                )
                add(
                    p.resolve("composeApp/src/$environment/env.properties"),
                )
                add(
                    p.resolve(
                        "composeApp/build/generated/desktop-resources/$environment/env.properties",
                    ),
                )
            }
        }

    // distinct drops paths that repeat, and isFile skips paths that are missing or are
    // directories.
    for (file in explicitCandidates.distinct()) {
        if (!file.isFile) continue
        try {
            file.inputStream().use { stream ->
                val properties = Properties().apply { load(stream) }
                properties.getProperty(key)
                    ?.takeIf { it.isNotBlank() }
                    ?.let { return it }
            }
        } catch (e: Exception) {
            Napier.w("loadEnvProperty: file env.properties failed", e)
        }
    }

    // Callers get an empty string, not null, when no source has the key.
    return ""
}
