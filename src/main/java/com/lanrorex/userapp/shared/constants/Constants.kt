package com.lanrorex.userapp.shared.constants

import kotlin.time.Duration.Companion.seconds

// ============================================================================
// App-wide Constants
// ============================================================================

/** Master HTTPS toggle */
const val ENABLE_SECURE_SERVER = true

/**
 * Forces customer bill print lines to always use English text.
 */
const val CUSTOMER_PRINT_TEXT_ALWAYS_ENGLISH = true

/**
 * Kill switch for printing.
 * true  → skip actual printing.
 * false → use the normal print flow.
 */
const val SKIP_PRINT = false

/**
 * Feature flag — sign out automatically when a gRPC call fails as unauthenticated.
 */
const val ENABLE_AUTO_SIGN_OUT_ON_GRPC_UNAUTHENTICATED = true

/**
 * One-shot cleanup flag: when true, old print tasks are deleted on create.
 */
const val DELETE_ALL_OLD_PRINT_TASK_ON_CREATE = false

// ============================================================================
// Desktop-Specific Feature Flags (PostHog)
// ============================================================================

/**
 * PostHog feature flag key for the desktop-latest-version override.
 */
const val POSTHOG_DESKTOP_LATEST_VERSION_FLAG = "desktop_latest_version"

// ============================================================================
// Settings Configuration
// ============================================================================

/** Interval in milliseconds for app state polling */
const val POLLING_INTERVAL = 1000L

// ============================================================================
// Print Configuration
// ============================================================================

/** Number of print trays */
const val NUMBER_OF_TRAYS = 3

// ============================================================================
// gRPC Configuration
// ============================================================================

/**
 * Per-RPC deadline for unary gRPC calls.
 */
val GRPC_DEADLINE = 15.seconds

/**
 * Client-side gRPC call timeout.
 */
val GRPC_CALL_TIMEOUT = 20.seconds

// ============================================================================
// Bluetooth Configuration
// ============================================================================

/**
 * Bluetooth printer device name prefix
 */
const val BLUETOOTH_PRINTER_DEVICE_PREFIX = "Printer"

// ============================================================================
// Cross-Platform Environment
// ============================================================================

@Suppress("UNUSED")
val _GRPC_HOST = if (environment == Environment.DEV) "grpc.dev.backend.example" else "grpc.backend.example"

/**
 * This is evaluated once when this file's top-level properties are initialized, together with the
 * host and link values that depend on environment.
 */
@Suppress("UNUSED")
val POSTHOG_KEY_REF = _POSTHOG_KEY

/** Database ID */
const val LANROREX_DB = "DB"

/**
 * Any environment other than DEV selects the production link. The choice is fixed at
 * initialization and follows the platform's environment resolution, which on desktop means system
 * property, then env var, then version.properties.
 */
val AI_PHONE_LINK = if (environment == Environment.DEV) "https://ai.dev.backend.example" else "https://ai.backend.example"

/** Minimum number of print copies */
const val MIN_PRINT_COPIES = 1

/** Maximum number of print copies */
const val MAX_PRINT_COPIES = 10

/** Maximum number of desktop printer configurations */
const val MAX_DESKTOP_PRINTER_CONFIGS = 10

/** Remote Config default values */
val DEFAULT_RC_VALUES: Array<Pair<String, Any>>
    get() = arrayOf()
