// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. It keeps only
// the members this app calls and never fills an ad: there is no ad server here.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
