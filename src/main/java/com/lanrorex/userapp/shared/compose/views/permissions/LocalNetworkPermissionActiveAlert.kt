/*
 * Names which local network permission alert is active, with NONE meaning none.
 */
package com.lanrorex.userapp.shared.compose.views.permissions

enum class LocalNetworkPermissionActiveAlert { NONE, PRE_LOCAL_NETWORK, LOCAL_NETWORK_DENIED }
