package com.sytetor.mobile.jwotictactoe

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.google.android.gms.ads.MobileAds
import com.sytetor.mobile.jwotictactoe.ui.components.advertisement.AppOpenAdManager

/** Solution to storing app settings via DataStore Preferences Datastore
 * */
val Context.settings: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * Android Application class. Used for initializing singletons.
 */
class App : Application() {

    /** Keeps a reference to the application-level [AppOpenAdManager]. */
    private lateinit var appOpenAd: AppOpenAdManager

    /** Called when application is started. */
    override fun onCreate() {
        super.onCreate()

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this)

        // Held in a field so the manager stays reachable for the lifetime of the application
        // object, not just during onCreate.
        appOpenAd =  AppOpenAdManager(this)
    }
}
