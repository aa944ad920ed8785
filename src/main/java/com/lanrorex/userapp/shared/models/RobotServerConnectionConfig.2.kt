package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.utility.Utility

/**
 * Encodes with the shared Utility.jsonConfig rather than a default Json, so the output follows
 * that configuration's settings.
 */
internal fun RobotServerConnectionConfig.toJson(): String = Utility.jsonConfig.encodeToString(this)
