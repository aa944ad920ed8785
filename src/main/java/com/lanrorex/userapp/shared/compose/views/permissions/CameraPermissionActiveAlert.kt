/*
 * Names which camera permission alert is active, with NONE meaning none.
 */
package com.lanrorex.userapp.shared.compose.views.permissions

enum class CameraPermissionActiveAlert { NONE, PRE_CAMERA, CAMERA_DENIED }
