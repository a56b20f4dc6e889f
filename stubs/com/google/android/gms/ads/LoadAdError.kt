// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. It keeps only
// the members this app calls and never fills an ad: there is no ad server here.
package com.google.android.gms.ads

class LoadAdError(val code: Int, val message: String) {
    companion object {
        /** The answer to every request: the stand-in never has an ad to give. */
        internal fun noFill() = LoadAdError(3, "No fill")
    }
}
