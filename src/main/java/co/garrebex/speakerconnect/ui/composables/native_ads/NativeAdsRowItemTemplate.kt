/*
 * Shows a native ad as one horizontal row, but only for users who are not premium: an icon, a
 * headline with attribution and an optional star rating, then a call-to-action. A state object
 * holds the ad unit id, the request and the logging callbacks, and it is built once. NativeAdView
 * gets that state and passes a loaded ad back through onAdLoaded. The callback writes the ad into
 * remembered Compose state, so the row recomposes with the ad's assets. Each asset is placed
 * inside its own asset view and is drawn only when the ad supplies it.
 */
package co.garrebex.speakerconnect.ui.composables.native_ads

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import co.garrebex.speakerconnect.config.AppEnvConfig
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.RatingStar
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import timber.log.Timber

@Composable
fun NativeAdsRowItemTemplate(modifier: Modifier = Modifier,
                             isPremium: Boolean = false) {

    // For premium users nothing is composed: no ad state, no request and no NativeAdView.
    if (!isPremium) {
        // remember has no keys, so the state, the AdRequest and the callbacks are created once for
        // this call site. The ad unit id is read only on first composition, so later changes to it
        // are not picked up.
        val adState = remember {
            val TAG = "NativeAdsTag"
            NativeAdState(adUnitId = AppEnvConfig.nativeAdUnitId,
                adRequest = AdRequest.Builder().build(),
                onAdClicked = {
                    Timber.tag(TAG)
                        .i("Native ad was clicked.")
                },
                onAdImpression = {
                    Timber.tag(TAG)
                        .i("Native ad recorded an impression.")
                },
                onAdFailedToLoad = { error ->
                    Timber.tag(TAG)
                        .e("Native ad failed to load with error: ${error.message}")
                },
                onAdLoaded = {
                    Timber.tag(TAG).i("Native ad is loaded.")
                },
                onAdOpened = {
                    Timber.tag(TAG).i("Native ad was opened.")
                },
                onAdClosed = {
                    Timber.tag(TAG).i("Native ad was closed.")
                })
        }

        // This stays null until onAdLoaded fires. Because it is held in mutableStateOf, assigning
        // the ad recomposes the content lambda below.
        var nativeAd by remember { mutableStateOf<NativeAd?>(null) }

        NativeAdView(
            adState,
            onAdLoaded = { ad -> nativeAd = ad }) {
            // While no ad has been delivered, the content lambda emits nothing inside the ad view.
            nativeAd?.let { ad ->
                Row(
                    modifier = modifier,
                ) {

                    // The icon slot and its asset view are omitted entirely when the ad has no
                    // icon.
                    ad.icon?.let { icon ->
                        NativeAdIconView {
                            val drawable = icon.drawable
                            val bitmap = drawable?.toBitmap()
                            // If the icon has no drawable, NativeAdIconView is still emitted but
                            // stays empty.
                            bitmap?.let {
                                Image(
                                    bitmap = it.asImageBitmap(),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(28.dp)
                                        .clip(RoundedCornerShape(4.dp))
                                        .background(Color.White)
                                )
                            }
                        }
                    }

                    HSpacing()

                    // weight(1f) gives the text column all leftover width, so the icon and the
                    // call-to-action keep their natural sizes.
                    Column(modifier = Modifier.weight(1f)) {

                        ad.headline?.let { headline ->
                            NativeAdHeadlineView {
                                Text(
                                    text = headline,
                                    style = AppTextStyle.typography.titleSmall
                                )
                            }
                        }

                        VSpacing(4.dp)

                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            AdAttribution()
                            // The extra 8.dp gap is added only alongside a rating, so without one
                            // the attribution sits alone.
                            ad.starRating?.let { starRating ->

                                HSpacing(8.dp)

                                NativeAdStarRatingView {
                                    // Shown rating is the reported one, never below zero
                                    val rating = remember(starRating) {
                                        starRating.coerceAtLeast(0.0).toFloat()
                                    }
                                    RatingStar(rating, 5, {}, false)
                                }
                            }
                        }
                    }

                    // Without a call-to-action, both the spacing and the button are skipped, and
                    // the row ends at the text column.
                    ad.callToAction?.let { callToAction ->
                        VSpacing()

                        NativeAdCallToActionView {
                            FakeButton(
                                text = callToAction,
                                paddingValues = PaddingValues(20.dp, 12.dp),
                                style = AppTextStyle.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
                            )
                        }
                    }
                }
            }
        }
    }


}
