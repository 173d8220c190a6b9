/*
 * Shows a Google Mobile Ads native ad as a rounded card, and shows nothing for premium users. A
 * remembered NativeAdState holds the ad unit id, the request and callbacks that only log.
 * NativeAdView receives that state and a second onAdLoaded callback, which stores the ad in local
 * Compose state. The content lambda draws the card only once that state is non-null. Each asset
 * (icon, headline, star rating, body, call to action) is drawn inside its matching wrapper view
 * only when the ad supplies it.
 */
package co.garrebex.speakerconnect.ui.composables.native_ads

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import co.garrebex.speakerconnect.config.AppEnvConfig
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.RatingStar
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import androidx.compose.ui.text.font.FontWeight
import timber.log.Timber

@Composable
fun NativeAdsNormalTemplate(modifier: Modifier = Modifier, isPremium: Boolean = false) {
    // Returning here, before any remember call, means premium users never get a NativeAdState and
    // NativeAdView is never composed.
    if (isPremium) {
        return
    }

    // Keyless remember builds the state once while this template stays in composition. The ad unit
    // id is read only at that moment, so a later change to AppEnvConfig.nativeAdUnitId does not
    // reach a template already on screen.
    val nativeAdState = remember {
        val TAG = "NativeAdsTag"
        val adUnitId = AppEnvConfig.nativeAdUnitId
        val adRequest = AdRequest.Builder().build()
        NativeAdState(
            adUnitId,
            adRequest,
            onAdClicked = {
                Timber.tag(TAG)
                Timber.i("Native ad was clicked.")
            },
            onAdImpression = {
                Timber.tag(TAG)
                Timber.i("Native ad recorded an impression.")
            },
            onAdFailedToLoad = { error ->
                Timber.tag(TAG)
                Timber.e("Native ad failed to load with error: ${error.message}")
            },
            onAdLoaded = {
                Timber.tag(TAG)
                Timber.i("Native ad is loaded.")
            },
            onAdOpened = {
                Timber.tag(TAG)
                Timber.i("Native ad was opened.")
            },
            onAdClosed = {
                Timber.tag(TAG)
                Timber.i("Native ad was closed.")
            }
        )
    }
    // This starts as null, so the content lambda below draws nothing until the onAdLoaded callback
    // assigns an ad, and that write triggers recomposition.
    var nativeAd by remember { mutableStateOf<NativeAd?>(null) }

    // This onAdLoaded is separate from the logging one held in nativeAdState. Only this one
    // exposes the loaded ad to the UI.
    NativeAdView(state = nativeAdState, onAdLoaded = { nativeAd = it }) {
        nativeAd?.let { ad ->
            val spaceHorizontal = 16.dp
            // The caller's modifier reaches only this column. Clipping comes before the background
            // so the 16.dp corners cut the dark fill, and padding is applied inside it.
            Column(
                modifier = modifier
                    .clip(RoundedCornerShape(spaceHorizontal))
                    .background(AppColor.color222)
                    .padding(spaceHorizontal)
            ) {
                Row {
                    ad.icon?.let {
                        NativeAdIconView {
                            // The bitmap is converted again on every recomposition. If the
                            // drawable is null, the icon wrapper stays empty.
                            it.drawable?.toBitmap()?.let {
                                Image(
                                    bitmap = it.asImageBitmap(),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(52.dp)
                                        .clip(RoundedCornerShape(12.dp))
                                        .background(Color.White)
                                )
                            }
                        }
                    }
                    // This gap is added even when the ad has no icon.
                    HSpacing(12.dp)
                    Column(horizontalAlignment = Alignment.Start) {
                        ad.headline?.let { headline ->
                            NativeAdHeadlineView {
                                Text(
                                    text = headline,
                                    style = AppTextStyle.typography.caption
                                )
                            }
                        }
                        VSpacing(4.dp)
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            AdAttribution()
                            ad.starRating?.let {
                                HSpacing(8.dp)
                                // This block is reached only for a non-null rating. For example,
                                // -1.0 is drawn as 0f and 4.5 as 4.5f, against a scale of 5 with a
                                // no-op click handler.
                                NativeAdStarRatingView {
                                    // Displayed rating matches the ad's rating, never negative
                                    val starRating = remember(it) { it.coerceAtLeast(0.0).toFloat() }
                                    RatingStar(starRating, 5, onStarClick = {}, false)
                                }
                            }
                        }
                        VSpacing(12.dp)
                        ad.body?.let { body ->
                            NativeAdBodyView {
                                // Long body text is cut to two lines, and the cut is marked with
                                // an ellipsis.
                                Text(
                                    text = body,
                                    style = AppTextStyle.typography.body2.copy(fontWeight = FontWeight.Normal, lineHeight = 18.sp),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2
                                )
                            }
                        }
                    }
                }
                // The call to action is drawn as a full-width FakeButton with no click handler in
                // this code. The button only appears when the ad provides call-to-action text.
                ad.callToAction?.let {
                    VSpacing()
                    NativeAdCallToActionView {
                        FakeButton(Modifier.fillMaxWidth(), text = it)
                    }
                }
            }
        }
    }
}
