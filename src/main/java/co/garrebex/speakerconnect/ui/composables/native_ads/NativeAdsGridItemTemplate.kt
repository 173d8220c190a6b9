/*
 * Shows one native ad as a compact grid cell, or nothing for premium users. A remembered
 * NativeAdState holds the ad unit, a default request and logging callbacks. NativeAdView receives
 * that state, and its own onAdLoaded lambda stores the loaded ad in Compose state, which
 * recomposes the content block. That block lays out an icon, headline, attribution, star rating
 * and call-to-action, each wrapped in its matching NativeAd view. Each element is left out when
 * the ad has no value for it, and nothing is laid out until an ad has been stored.
 */
package co.garrebex.speakerconnect.ui.composables.native_ads

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap

import co.garrebex.speakerconnect.config.AppEnvConfig
import co.garrebex.speakerconnect.ui.composables.FillHeightSpacing
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.RatingStar
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

import androidx.compose.ui.graphics.Color

import logging.Logger

@Composable
fun NativeAdsGridItemTemplate(modifier: Modifier = Modifier, isPremium: Boolean = false) {
    // Premium users see no ad
    if (!isPremium) {
        // The state is built once per entry into this branch. If isPremium turns true, the state
        // is dropped, and turning it false again builds a new state with a new request.
        val state = remember {
            // Each callback captures this local tag and calls Logger.tag before every message, so
            // the tag is set again for each log line.
            val TAG = "NativeAdsTag"
            NativeAdState(
                adUnitId = AppEnvConfig.nativeAdUnitId,
                adRequest = AdRequest.Builder().build(),
                onAdClicked = {
                    Logger.tag(TAG)
                    Logger.info("Native ad was clicked.")
                },
                onAdImpression = {
                    Logger.tag(TAG)
                    Logger.info("Native ad recorded an impression.")
                },
                onAdFailedToLoad = { error ->
                    Logger.tag(TAG)
                    Logger.error("Native ad failed to load with error: ${error.message}")
                },
                onAdLoaded = {
                    Logger.tag(TAG)
                    Logger.info("Native ad is loaded.")
                },
                onAdOpened = {
                    Logger.tag(TAG)
                    Logger.info("Native ad was opened.")
                },
                onAdClosed = {
                    Logger.tag(TAG)
                    Logger.info("Native ad was closed.")
                }
            )
        }

        // Starts as null, so the content block draws nothing until an ad arrives. Writing to it
        // recomposes the readers below.
        var nativeAd by remember { mutableStateOf<NativeAd?>(null) }

        // The state's own onAdLoaded only logs. This separate lambda is the one that keeps the ad
        // object for rendering.
        NativeAdView(
            state = state,
            onAdLoaded = {
                nativeAd = it
            }) {
            // A local copy is needed because Kotlin cannot smart-cast a delegated property, and
            // the null check must cover every use of ad below.
            val ad = nativeAd
            if (ad != null) {
                // The caller's modifier is applied only here, so it has an effect only once an ad
                // is present.
                Column(modifier) {
                    Row {
                        // With no icon, no icon view is emitted, but the 8.dp spacer that follows
                        // is still placed.
                        ad.icon?.let { icon ->
                            NativeAdIconView {
                                // If the icon has no drawable, the icon view stays empty.
                                val bitmap = icon.drawable?.toBitmap()
                                if (bitmap != null) {
                                    Image(
                                        bitmap = bitmap.asImageBitmap(),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clip(RoundedCornerShape(4.dp))
                                            .background(Color.White)
                                    )
                                }
                            }
                        }
                        HSpacing(8.dp)
                        // Weight 1f gives this column all the row width that the icon and spacer
                        // leave, so the one-line headline ellipsizes instead of pushing past the
                        // cell.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                        ) {
                            ad.headline?.let {
                                NativeAdHeadlineView {
                                    Text(
                                        text = it,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = AppTextStyle.typography.caption
                                    )
                                }
                            }
                            VSpacing(4.dp)
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                AdAttribution()
                                // The spacer sits inside this let, so the 6.dp gap appears only
                                // when there is a rating.
                                ad.starRating?.let {
                                    HSpacing(6.dp)
                                    NativeAdStarRatingView {
                                        // The ad's rating as given
                                        val rating = remember(it) { it.toFloat() }
                                        // For example, a 4.5 rating draws 4.5 of 5 stars, and 0.5
                                        // draws 0.5.
                                        RatingStar(rating, 5, {}, false)
                                    }
                                }
                            }
                        }
                    }
                    // When the ad has no call-to-action, neither the spacer nor the button is
                    // added, and the column ends after the header row.
                    ad.callToAction?.let {
                        FillHeightSpacing()
                        NativeAdCallToActionView {
                            FakeButton(
                                Modifier.fillMaxWidth(),
                                it,
                                PaddingValues(horizontal = 20.dp, vertical = 6.dp),
                                AppTextStyle.typography.body2.copy(fontWeight = FontWeight.SemiBold)
                            )
                        }
                    }
                }
            }
        }
    }
}
