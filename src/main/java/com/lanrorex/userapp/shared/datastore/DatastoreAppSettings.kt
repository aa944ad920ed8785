/*
 * Holds one process-wide preferences DataStore, created lazily on first request; later callers get
 * that same instance, and the path producer they pass is never called.
 */
package com.lanrorex.userapp.shared.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import okio.Path.Companion.toPath

object DatastoreAppSettings {
    private var dataStore: DataStore<Preferences>? = null

    private val lock = Any()

    fun getDataStore(
        producePath: () -> String,
    ): DataStore<Preferences> {
        // The lock stops two first calls running at once from each creating a DataStore on the
        // same file.
        synchronized(lock) {
            if(dataStore != null) {
                return dataStore!!
            } else {
                dataStore = PreferenceDataStoreFactory.createWithPath(
                    produceFile = { producePath().toPath() }
                )
                return dataStore!!
            }
        }
    }
}
