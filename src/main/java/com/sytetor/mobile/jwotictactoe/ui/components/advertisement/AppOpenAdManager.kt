/*
 * Holds at most one loaded app-open ad, driven by the activity lifecycle callbacks it registers on
 * the application. Its two fields are shared by the load callbacks and the show path. Together
 * they block a second request while one is running or an ad is waiting.
 */
package com.sytetor.mobile.jwotictactoe.ui.components.advertisement

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.sytetor.mobile.jwotictactoe.constants.AdID

/**
 * Loads an app-open ad when the application starts and shows it the next time an activity comes
 * to the foreground; after each showing it loads the next one. Nothing shows until an ad has
 * loaded.
 */
class AppOpenAdManager(private val application: Application) : Application.ActivityLifecycleCallbacks {

    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false

    init {
        application.registerActivityLifecycleCallbacks(this)
        loadAd()
    }

    private fun loadAd() {
        // A running request or a held ad leaves nothing to do, so repeated activity starts never
        // stack requests.
        if (isLoadingAd || appOpenAd != null) return
        isLoadingAd = true
        AppOpenAd.load(
            application,
            AdID.APP_OPEN_ID,
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // The ad stays null, so the next activity start tries again through
                    // showAdIfAvailable.
                    isLoadingAd = false
                }
            }
        )
    }

    private fun showAdIfAvailable(activity: Activity) {
        val ad = appOpenAd ?: return loadAd()
        // Cleared before showing, so this ad object is shown only once and loadAd's guard lets the
        // next load through.
        appOpenAd = null
        ad.show(activity)
        loadAd()
    }

    override fun onActivityStarted(activity: Activity) = showAdIfAvailable(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
