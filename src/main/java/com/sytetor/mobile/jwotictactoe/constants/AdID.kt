package com.sytetor.mobile.jwotictactoe.constants

/**
 * Compile-time constants, so the values are inlined at every use site.
 */
object AdID {
    /**
     * Ad Unit ID
     * IMPORTANT: When using in another app, change these IDs
     */
    const val BANNER_ID = "YOUR_BANNER_AD_UNIT_ID"
    const val NATIVE_ID = "YOUR_NATIVE_AD_UNIT_ID"
    const val APP_OPEN_ID = "YOUR_APP_OPEN_AD_UNIT_ID"
}
