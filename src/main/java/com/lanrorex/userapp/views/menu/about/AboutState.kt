/*
 * Immutable UI state for the about screen, holding the displayed app version string.
 */
package com.lanrorex.userapp.views.menu.about

data class AboutState(val version: String = "")
