/*
 * Severity choices for BetterToast, each mapped to one toast type.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

enum class BetterToastType { Error, Success, Info, Warn }
