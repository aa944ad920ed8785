/*
 * Builds the shared preferences DataStore with its file in the base directory RootDirectory gives
 * for the current environment.
 */
package com.lanrorex.userapp.shared.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.lanrorex.userapp.shared.constants.environment
import com.lanrorex.userapp.shared.utility.RootDirectory

fun createDataStore(context: Any?): DataStore<Preferences> {
    // This is recomputed on every call, but only the first call's path takes effect, because
    // DatastoreAppSettings keeps a single store.
    val baseDir = RootDirectory.appBaseDir(environment)
    return DatastoreAppSettings.getDataStore(
        producePath = {
            val file = baseDir.resolve(dataStoreFileName)
            file.absolutePath
        }
    )
}
