package com.sytetor.mobile.jwotictactoe

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** Solution to storing app settings via DataStore Preferences Datastore
 * */
val Context.settings: DataStore<Preferences> by preferencesDataStore(name = "settings")
