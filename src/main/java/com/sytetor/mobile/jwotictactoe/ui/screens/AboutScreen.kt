/*
 * Renders the About screen inside StandardScreen, showing the app artwork, its name, a tappable
 * site link and a NativeAd. The layout is picked from the current configuration: landscape or a
 * width of at least 600dp gives a side-by-side Row, and anything else gives a scrollable stacked
 * Column. Both branches share one uriHandler, one site string and one remembered logo font, so the
 * name and link behave the same in either layout.
 */
package com.sytetor.mobile.jwotictactoe.ui.screens

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.ui.components.advertisement.NativeAd
import com.sytetor.mobile.jwotictactoe.ui.components.designsystem.RippleContainer

/**
 * onBackClick is never called here; it is only forwarded to StandardScreen.
 */
@Composable
fun AboutScreen(onBackClick: () -> Unit) {
    // The handler is used only inside click lambdas, so a URI is opened on a tap, never during
    // composition.
    val uriHandler = LocalUriHandler.current

    // The same string is both the displayed link text and the URI passed to openUri, so editing
    // this resource changes both at once.
    val site = stringResource(id = R.string.site)
    // remember with no keys builds this FontFamily once per entry into composition instead of on
    // every recomposition.
    val logoFont = remember { FontFamily(Font(R.font.poppins_bold)) }

    // Reading LocalConfiguration makes this function recompose when orientation or screen width
    // changes, so the layout branch below is chosen again.
    val configuration = LocalConfiguration.current
    // Landscape check
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Screens at least 600dp wide count as "wide"
    val isTabletOrWide = configuration.screenWidthDp >= 600

    StandardScreen(
        title = stringResource(id = R.string.about),
        onBackClick = onBackClick
    ) {
        // Surface fills the content area given by StandardScreen, so both layouts size themselves
        // against that full area.
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            // For example, a 411dp-wide phone in portrait fails both checks and gets the stacked
            // Column; the same phone rotated is landscape and gets the Row; an 800dp-wide tablet
            // in portrait passes the width check and also gets the Row.
            if (isLandscape || isTabletOrWide) {
                // Wide/Landscape Layout: Side-by-side
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .safeDrawingPadding()
                        .padding(24.dp),
                    horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Logo/Artwork
                    Image(
                        painter = painterResource(id = R.drawable.jwo_mobile),
                        contentDescription = stringResource(id = R.string.jwo_mobile),
                        modifier = Modifier
                            .weight(1f)
                            .heightIn(max = 280.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                    )

                    // Info / Actions
                    Column(
                        modifier = Modifier
                            .weight(1.2f)
                            .widthIn(max = 450.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The wide layout's width is split by the weights 1 and 1.2. For example,
                        // 640dp of padded width minus the 32dp gap leaves 608dp, about 276dp for
                        // the artwork and 332dp for this column, which stays within its 450dp cap.
                        // The name is drawn at 24sp here, against 22sp in the stacked layout.
                        Text(
                            text = stringResource(id = R.string.jwo_mobile),
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 24.sp,
                            fontFamily = logoFont,
                            textAlign = TextAlign.Center,
                        )

                        // RippleContainer makes the link text the tap target, and a tap hands the
                        // site string to the platform URI handler.
                        RippleContainer(
                            onClick = { uriHandler.openUri(site) }
                        ) {
                            // The font family for this link is built inline, whereas the stacked
                            // layout's link uses the default family.
                            Text(
                                text = site,
                                modifier = Modifier.padding(8.dp),
                                color = MaterialTheme.colorScheme.secondary,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
                                textAlign = TextAlign.Center,
                            )
                        }

                        // This Row has no vertical scroll, so the artwork, name, link and NativeAd
                        // must fit within the available height.
                        NativeAd(modifier = Modifier.fillMaxWidth())
                    }
                }
            } else {
                // Portrait/Compact Layout: stacked and scrollable
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Logo/Artwork
                    Image(
                        painter = painterResource(id = R.drawable.jwo_mobile),
                        contentDescription = stringResource(id = R.string.jwo_mobile),
                        modifier = Modifier
                            .padding(horizontal = 32.dp, vertical = 16.dp)
                            .fillMaxWidth()
                            .widthIn(max = 400.dp),
                        contentScale = ContentScale.FillWidth,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                    )

                    // App name
                    Text(
                        text = stringResource(id = R.string.jwo_mobile),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 22.sp,
                        fontFamily = logoFont,
                        textAlign = TextAlign.Center,
                    )

                    // Site link
                    RippleContainer(
                        onClick = { uriHandler.openUri(site) }
                    ) {
                        // This stacked link Text sets no fontFamily, so it takes the default from
                        // the theme.
                        Text(
                            text = site,
                            modifier = Modifier.padding(8.dp),
                            color = MaterialTheme.colorScheme.secondary,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                        )
                    }

                    // spacedBy also puts a 12dp gap on each side of this Spacer, so the ad sits 12
                    // + 24 + 12 = 48dp below the link.
                    Spacer(Modifier.height(24.dp))
                    // Because the Column scrolls vertically, the ad can still be reached when the
                    // content is taller than the screen.
                    NativeAd(modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}
