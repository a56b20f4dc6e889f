// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. It keeps only
// the members this app calls and never fills an ad: there is no ad server here.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

/** An empty view: no banner ever loads into it. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""

    fun setAdSize(adSize: AdSize) {
    }

    fun loadAd(request: AdRequest) {
    }
}
