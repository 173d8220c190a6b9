/*
 * Wraps AdMob's native ad view for Compose: NativeAdView loads one ad per NativeAdState and draws
 * the caller's content inside one remembered AdMob frame. The content runs in a nested ComposeView
 * whose composition is parented to the caller's, and it finds that frame through
 * LocalNativeAdView. Each asset slot inside it creates its own ComposeView and, when created,
 * assigns it to the frame's matching asset property. Load events go to the state's callbacks, and
 * the loaded NativeAd goes to onAdLoaded.
 */
package co.garrebex.speakerconnect.ui.composables.native_ads

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView as AdMobNativeAdView

/**
 * One native ad request: the ad unit, the request, and what to do on each event of the load.
 */
class NativeAdState(
    val adUnitId: String,
    val adRequest: AdRequest,
    val onAdClicked: () -> Unit = {},
    val onAdImpression: () -> Unit = {},
    val onAdFailedToLoad: (LoadAdError) -> Unit = {},
    val onAdLoaded: () -> Unit = {},
    val onAdOpened: () -> Unit = {},
    val onAdClosed: () -> Unit = {},
)

/**
 * Holds the frame of the nearest enclosing NativeAdView; it is null outside one, and then asset
 * slots register nothing.
 */
private val LocalNativeAdView = staticCompositionLocalOf<AdMobNativeAdView?> { null }

/**
 * Loads the state's ad once and hands it to onAdLoaded; content is drawn inside AdMob's native ad
 * frame, and the asset slots below register their views with it.
 */
@Composable
fun NativeAdView(state: NativeAdState, onAdLoaded: (NativeAd) -> Unit, content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Remembered without a key, so every load, including one started by a new state, goes into
    // this same frame.
    val adView = remember { AdMobNativeAdView(context) }
    // The load callback can run after later recompositions; reading through this state calls the
    // newest onAdLoaded, not the one captured when the effect started.
    val loaded = rememberUpdatedState(onAdLoaded)
    // Keyed on state: a new NativeAdState instance reruns this block and sends a fresh request,
    // while recompositions with the same instance do not.
    DisposableEffect(state) {
        AdLoader.Builder(context, state.adUnitId)
            .forNativeAd { ad ->
                adView.setNativeAd(ad)
                loaded.value(ad)
            }
            .withAdListener(object : AdListener() {
                // Each listener event goes to the matching state callback. state.onAdLoaded takes
                // no ad and comes from the listener, apart from the onAdLoaded parameter, which
                // receives the NativeAd.
                override fun onAdClicked() = state.onAdClicked()
                override fun onAdImpression() = state.onAdImpression()
                override fun onAdFailedToLoad(loadAdError: LoadAdError) = state.onAdFailedToLoad(loadAdError)
                override fun onAdLoaded() = state.onAdLoaded()
                override fun onAdOpened() = state.onAdOpened()
                override fun onAdClosed() = state.onAdClosed()
            })
            .build()
            .loadAd(state.adRequest)
        onDispose {}
    }
    // Framed mode: the ComposeView is put inside adView, and the no-op register is never called on
    // this path.
    AdAssetView({ adView }, { _, _ -> }) {
        // The provider sits inside the nested composition, so asset slots anywhere in content read
        // this frame.
        CompositionLocalProvider(LocalNativeAdView provides adView, content = content)
    }
}

/**
 * Draws content in a view of its own (inside the given frame, if any) and passes that view to
 * register.
 */
@Composable
private fun AdAssetView(
    frame: (() -> AdMobNativeAdView)?,
    register: (AdMobNativeAdView, View) -> Unit,
    content: @Composable () -> Unit,
) {
    // Parenting the new ComposeView's composition to this one lets it inherit composition locals
    // such as LocalNativeAdView and the theme.
    val parent = rememberCompositionContext()
    val adView = LocalNativeAdView.current
    // factory runs once per view. Framed, it returns adView with the ComposeView as child 0.
    // Unframed, it returns the ComposeView and registers it if a frame exists. update then finds
    // that ComposeView and sets the content again on each recomposition.
    AndroidView(factory = { ctx ->
        val view = ComposeView(ctx).apply { setParentCompositionContext(parent) }
        if (frame != null) frame().apply { addView(view) } else view.also { v -> adView?.let { register(it, v) } }
    }, update = { root ->
        ((if (frame != null) (root as AdMobNativeAdView).getChildAt(0) else root) as ComposeView).setContent(content)
    })
}

/**
 * The slots below differ only in which asset property of the frame receives their view.
 */
@Composable
fun NativeAdIconView(content: @Composable () -> Unit) = AdAssetView(null, { ad, v -> ad.iconView = v }, content)

@Composable
fun NativeAdHeadlineView(content: @Composable () -> Unit) = AdAssetView(null, { ad, v -> ad.headlineView = v }, content)

@Composable
fun NativeAdBodyView(content: @Composable () -> Unit) = AdAssetView(null, { ad, v -> ad.bodyView = v }, content)

@Composable
fun NativeAdStarRatingView(content: @Composable () -> Unit) =
    AdAssetView(null, { ad, v -> ad.starRatingView = v }, content)

@Composable
fun NativeAdCallToActionView(content: @Composable () -> Unit) =
    AdAssetView(null, { ad, v -> ad.callToActionView = v }, content)

/**
 * The "Ad" badge every native ad must show.
 */
@Composable
fun AdAttribution() {
    // background comes before padding, so the yellow shape also covers the 4dp side padding.
    Text(
        "Ad",
        Modifier
            .background(AppColor.yellow, RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp),
        color = AppColor.black,
        fontSize = 10.sp,
    )
}

/**
 * Looks like a button; the tap goes to the call-to-action view that holds it.
 */
@Composable
fun FakeButton(
    modifier: Modifier = Modifier,
    text: String,
    paddingValues: PaddingValues = PaddingValues(12.dp),
    style: TextStyle = AppTextStyle.typography.button,
) {
    Box(
        modifier
            .background(AppColor.color5FF, RoundedCornerShape(8.dp))
            .padding(paddingValues),
        contentAlignment = Alignment.Center,
    ) {
        // The copy forces white text whatever color the given style carries.
        Text(text, style = style.copy(color = AppColor.white))
    }
}
