/*
 * Names which Bluetooth permission alert is active, with NONE meaning none.
 */
package com.lanrorex.userapp.shared.compose.views.permissions

enum class BluetoothPermissionActiveAlert { NONE, PRE_BLUETOOTH, BLUETOOTH_DENIED }
