/*
 * Three mutually exclusive display states a view can be in.
 */
package com.lanrorex.userapp.shared.compose.views.main

enum class BaseViewState {
    Loading,
    Error,
    Content,
}
