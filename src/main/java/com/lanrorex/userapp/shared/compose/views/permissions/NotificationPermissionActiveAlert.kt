/*
 * Names which notification permission alert is active, with NONE meaning none.
 */
package com.lanrorex.userapp.shared.compose.views.permissions

enum class NotificationPermissionActiveAlert { NONE, PRE_NOTIFICATION, NOTIFICATION_DENIED }
