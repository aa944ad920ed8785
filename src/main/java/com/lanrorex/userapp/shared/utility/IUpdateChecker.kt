/*
 * Declares a suspending update check that returns a result or null.
 */
package com.lanrorex.userapp.shared.utility

interface IUpdateChecker {
    suspend fun checkForUpdate(): UpdateCheckResult?
}
