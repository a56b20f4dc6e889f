// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. It keeps only
// the members this app calls and never fills an ad: there is no ad server here.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor() {

    /** No ad ever comes, so the native-ad listener is never called. */
    fun loadAd(request: AdRequest) {
    }

    class Builder(context: Context, adUnitId: String) {
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = this

        fun build(): AdLoader = AdLoader()
    }
}
