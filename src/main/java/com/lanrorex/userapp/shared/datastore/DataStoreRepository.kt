/*
 * Persists user settings, a saved mobile token, a per-organization remote print start id and a
 * print flag in a Preferences DataStore. The settings and the token pass through encryptAES before
 * storage and decryptAES on read, while the start id and the print flag are stored as plain
 * values. Setters wrap DataStore.edit and report success as a Boolean, logging failures with
 * Napier instead of throwing. Getters take only the first emission of dataStore.data, so each
 * returns a one-time snapshot rather than observing later changes.
 */
package com.lanrorex.userapp.shared.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.lanrorex.userapp.shared.crypto.decryptAES
import com.lanrorex.userapp.shared.crypto.encryptAES
import com.lanrorex.userapp.shared.models.JsonToUserSettings
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.models.toJson

import io.github.aakira.napier.Napier

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStoreRepository(private val dataStore: DataStore<Preferences>) {

    private val USER_SETTINGS = stringPreferencesKey("USER_SETTINGS")
    private val FB_MOBILE_TOKEN_SAVED = stringPreferencesKey("FB_MOBILE_TOKEN_SAVED")
    private val PRINT_ENABLED = intPreferencesKey("PRINT_ENABLED")
    /**
     * Builds a separate key per organization, so org "A" and org "B" keep their own start ids
     * under NEXT_REMOTE_PRINT_START_ID_A and NEXT_REMOTE_PRINT_START_ID_B.
     */
    private fun nextRemotePrintStartIdKey(organizationId: String) =
        stringPreferencesKey("NEXT_REMOTE_PRINT_START_ID_${organizationId}")

    suspend fun setUserSettings(userSettings: UserSettings): Boolean {
        return try {
            // Serializes to JSON, encrypts the result and replaces any previous value in one edit
            // transaction; an exception from serialization, encryption or the write lands in the
            // catch and yields false.
            dataStore.edit { preferences ->
                preferences[USER_SETTINGS] = userSettings.toJson().encryptAES()
            }
            true
        } catch (e: Exception) {
            Napier.e("Failed setUserSettings", e)
            false
        }
    }

    suspend fun getUserSettings(): UserSettings? {
        return dataStore.data
            .catch { ex ->
                Napier.e("Failed getUserSettings", ex)
                // Read errors from the store are replaced with empty preferences, so the lookup
                // below finds no key and the getter returns null instead of throwing.
                emit(emptyPreferences())
            }.map { preferences ->
                try {
                    // A missing key gives null directly, and a value that fails decryption or
                    // parsing is logged and also gives null.
                    preferences[USER_SETTINGS]?.let { encryptedSettings ->
                        encryptedSettings.decryptAES().JsonToUserSettings()
                    }
                } catch (e: Exception) {
                    Napier.e("Failed getUserSettings", e)
                    null
                }
            }.first()
    }

    suspend fun setFbMobileTokenSaved(token: String): Boolean {
        // Reads and decrypts the stored token first, so an unchanged token skips the write and
        // reports success; if the stored value can't be read, currentToken is null and the new
        // token is written.
        val currentToken = getFbMobileTokenSaved()
        if (currentToken == token) {
            return true
        }
        return try {
            dataStore.edit { preferences ->
                preferences[FB_MOBILE_TOKEN_SAVED] = token.encryptAES()
            }
            true
        } catch (e: Exception) {
            Napier.e("Failed setFbMobileToken", e)
            false
        }
    }

    suspend fun getFbMobileTokenSaved(): String? {
        return dataStore.data
            .catch { ex ->
                Napier.e("Failed getFbMobileToken", ex)
                emit(emptyPreferences())
            }.map { preferences ->
                try {
                    preferences[FB_MOBILE_TOKEN_SAVED]?.decryptAES()
                } catch (e: Exception) {
                    Napier.e("Failed getFbMobileToken", e)
                    null
                }
            }.first()
    }

    suspend fun setNextRemotePrintStartId(organizationId: String, id: String?): Boolean {
        return try {
            dataStore.edit { preferences ->
                val key = nextRemotePrintStartIdKey(organizationId)
                // Null or blank ids, such as "" or "  ", delete the key, so a later read returns
                // null rather than an empty string.
                if (id.isNullOrBlank()) {
                    preferences.remove(key)
                } else {
                    preferences[key] = id
                }
            }
            true
        } catch (e: Exception) {
            Napier.e("Failed setNextRemotePrintStartId for org $organizationId", e)
            false
        }
    }

    suspend fun getNextRemotePrintStartId(organizationId: String): String? {
        val key = nextRemotePrintStartIdKey(organizationId)
        return dataStore.data
            .catch { ex ->
                Napier.e("Failed getNextRemotePrintStartId for org $organizationId", ex)
                emit(emptyPreferences())
            }.map { preferences ->
                try {
                    preferences[key]
                } catch (e: Exception) {
                    Napier.e("Failed getNextRemotePrintStartId for org $organizationId", e)
                    null
                }
            }.first()
    }

    suspend fun setPrintEnabled(enabled: Boolean): Boolean {
        return try {
            dataStore.edit { preferences ->
                preferences[PRINT_ENABLED] = if (enabled) 1 else 0
            }
            true
        } catch (e: Exception) {
            Napier.e("Failed setPrintEnabled", e)
            false
        }
    }

    suspend fun getPrintEnabled(): Boolean {
        return dataStore.data
            .catch { ex ->
                Napier.e("Failed getPrintEnabled", ex)
                emit(emptyPreferences())
            }.map { preferences ->
                // Printing counts as enabled when the value is unset or unreadable
                try {
                    // When the key is present, only the stored value 1 reads as true; 0 or any
                    // other number reads as false.
                    preferences[PRINT_ENABLED]?.let { it == 1 } ?: true
                } catch (e: Exception) {
                    Napier.e("Failed getPrintEnabled", e)
                    true
                }
            }.first()
    }
}
