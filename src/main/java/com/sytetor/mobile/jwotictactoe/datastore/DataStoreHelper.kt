/*
 * Reads and writes single string, boolean and int values in a Preferences DataStore by plain name.
 * It builds the typed key anew on each call. Each setter runs its own edit, so several sets are
 * not applied together.
 */
package com.sytetor.mobile.jwotictactoe.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class DataStoreHelper(private val datastore: DataStore<Preferences>) {

    suspend fun getString(key: String): String? {
        // Takes only the first snapshot, so this returns the current value without following later
        // changes; an unset key gives null.
        return datastore.data.map {
            it[stringPreferencesKey(key)]
        }.firstOrNull()
    }

    suspend fun getBoolean(key: String): Boolean? {
        return datastore.data.map {
            it[booleanPreferencesKey(key)]
        }.firstOrNull()
    }

    suspend fun getInt(key: String): Int? {
        return datastore.data.map {
            it[intPreferencesKey(key)]
        }.firstOrNull()
    }

    suspend fun setString(key: String, value: String) {
        // Suspends until the atomic read-modify-write is saved.
        datastore.edit {
            it[stringPreferencesKey(key)] = value
        }
    }

    suspend fun setBoolean(key: String, value: Boolean) {
        datastore.edit {
            it[booleanPreferencesKey(key)] = value
        }
    }

    suspend fun setInt(key: String, value: Int) {
        datastore.edit {
            it[intPreferencesKey(key)] = value
        }
    }

}
