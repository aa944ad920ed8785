/*
 * Names the preferences file that createDataStore places in the app's base directory.
 */
@file:JvmName("DatastoreAppSettingsKt")

package com.lanrorex.userapp.shared.datastore

const val dataStoreFileName = "settings.preferences_pb"
