/*
 * Result of an update check: status, which alert to show, error text and release link.
 */
package com.lanrorex.userapp.views.menu.about

data class UpdateState(
    val newUpdateAvailable: Boolean? = null,
    val showYouHaveLatestVersionAlert: Boolean = false,
    val errorMsg: String? = null,
    val showUpdateAvailableAlert: Boolean = false,
    val releaseUrl: String? = null
)
