/*
 * Shows a banner ad in Compose by wrapping an AdView in AndroidView, clipped to rounded corners.
 */
package com.sytetor.mobile.jwotictactoe.ui.components.advertisement

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.sytetor.mobile.jwotictactoe.constants.AdID

@Composable
fun AdBanner(modifier: Modifier = Modifier) {
    // The factory runs only when the view is first created, and there is no update block, so
    // recomposition does not reload the ad.
    AndroidView(
        modifier = modifier.clip(RoundedCornerShape(12.dp)),
        factory = { context ->
            AdView(context).apply {
                // Size and unit ID are set before loadAd, which needs both.
                setAdSize(AdSize.LARGE_BANNER)
                adUnitId = AdID.BANNER_ID
                loadAd(AdRequest.Builder().build())
            }
        }
    )
}
