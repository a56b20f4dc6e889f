/*
 * Keeps the loaded ad in remembered Compose state, so when the loader's callback sets it, the slot
 * recomposes from empty to the card. The effect is keyed on Unit, so recompositions do not request
 * again, and its dispose step releases whatever ad is held.
 */
package com.sytetor.mobile.jwotictactoe.ui.components.advertisement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd as GmsNativeAd
import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.constants.AdID

/**
 * The native-ad slot: requests one ad when it enters the screen and shows it, marked with the ad
 * label, once it has loaded. Until then, and when no ad comes, the slot stays empty.
 */
@Composable
fun NativeAd(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    var nativeAd by remember { mutableStateOf<GmsNativeAd?>(null) }

    DisposableEffect(Unit) {
        AdLoader.Builder(context, AdID.NATIVE_ID)
            .forNativeAd { ad -> nativeAd = ad }
            .build()
            .loadAd(AdRequest.Builder().build())
        // Releases the ad's resources when the slot leaves the composition; if nothing has loaded
        // by then, there is nothing to release.
        onDispose { nativeAd?.destroy() }
    }

    nativeAd?.let { ad ->
        OutlinedCard(modifier = modifier) {
            Column(modifier = Modifier.padding(12.dp)) {
                Text(text = stringResource(R.string.ad_label), fontSize = 12.sp)
                // The headline and body may each be null; a missing one is left out rather than
                // shown as an empty line, so the card can hold just the label.
                ad.headline?.let { Text(text = it, fontSize = 16.sp) }
                ad.body?.let { Text(text = it, fontSize = 14.sp) }
            }
        }
    }
}
