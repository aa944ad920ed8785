package com.lanrorex.userapp.views.menu.about

import kotlinx.serialization.Serializable

/**
 * Field-free serializable object, usable as a type-safe navigation route key.
 */
@Serializable
object AboutView
