/*
 * Renders a native ad in Compose: it reads an ad unit's state from NativeAdManager, shows an empty
 * Box until the state's ready flow emits true, and then builds an Android view for the ad. The
 * builder config picks how that view is filled. One way inflates a caller layout and registers the
 * ad asset views found in it by tag. The other inflates a TemplateView and gives it a template id
 * and an optional style.
 */
package co.garrebex.mladkit.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import co.garrebex.speakerconnect.R
import co.garrebex.mladkit.manager.NativeAdManager
import co.garrebex.mladkit.view.template.NativeTemplateStyle
import co.garrebex.mladkit.view.template.TemplateView

import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

@Composable
fun NativeAdComponent(
    adUnitId: String,
    builderConfig: NativeAdBuilderConfig,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val nativeAdState = NativeAdManager.getNativeAd(context, adUnitId)
    // collectAsState recomposes this function whenever isAdReadyFlow emits, so the branch below is
    // checked again once the ad becomes ready.
    val isAdReady by nativeAdState.isAdReadyFlow.collectAsState()
    println("QQQQ isAdReady: $isAdReady")
    if(!isAdReady) {
        Box(modifier = modifier)
        return
    }
    // If the ready flag is true but no ad object is present, nothing is emitted at all, not even
    // the placeholder Box.
    val ad = nativeAdState.ad ?: return
    // The factory runs when Compose first creates the view, so the ad is bound to the view once,
    // at creation; there is no update block.
    AndroidView(
        factory = {
            val container = FrameLayout(context)
            when(builderConfig.builderType) {
                // Both branches fill the FrameLayout, and any other builder type returns it empty.
                BuilderType.LAYOUT -> layoutNativeAd(container, builderConfig.layoutId, ad)
                BuilderType.TEMPLATE -> applyTemplate(container, builderConfig.layoutId, ad, builderConfig.templateStyle)
                else -> Unit
            }
            container
        },
        modifier = modifier,
    )
}

/**
 * templateId is not inflated here but passed to TemplateView.setTemplate; the wrapper always comes
 * from layout_template_view, inflated without a parent.
 */
private fun applyTemplate(container: ViewGroup, templateId: Int, nativeAd: NativeAd, style: NativeTemplateStyle?) {
    val templateView =
        LayoutInflater.from(container.context).inflate(R.layout.layout_template_view, null, false) as TemplateView
    templateView.setTemplate(templateId)
    templateView.setNativeAd(nativeAd)
    style?.let { templateView.setStyles(it) }
    container.removeAllViews()
    container.addView(templateView)
}

private fun layoutNativeAd(
    container: ViewGroup,
    layoutId: Int,
    nativeAd: NativeAd
) {
    // Inflating against container with attachToRoot false gives the root layout params from the
    // FrameLayout without adding it yet; the root must be a NativeAdView or the cast throws.
    val adView = LayoutInflater.from(container.context).inflate(layoutId, container, false) as NativeAdView

    // Each lookup finds a view by its placeholder tag, replaces that tag with the matching value
    // and registers the view as one ad asset. A layout may supply any subset of assets, because
    // views not found are skipped.
    adView.findViewWithTag<TextView>(NativeAdTag.TITLE.tag)?.apply {
        tag = NativeAdTag.TITLE.value
        adView.headlineView = this
    }

    adView.findViewWithTag<TextView>(NativeAdTag.BODY.tag)?.apply {
        tag = NativeAdTag.BODY.value
        adView.bodyView = this
    }

    adView.findViewWithTag<TextView>(NativeAdTag.ADVERTISER.tag)?.apply {
        tag = NativeAdTag.ADVERTISER.value
        adView.advertiserView = this
    }

    adView.findViewWithTag<ImageView>(NativeAdTag.ICON.tag)?.apply {
        tag = NativeAdTag.ICON.value
        adView.iconView = this
    }

    adView.findViewWithTag<MediaView>(NativeAdTag.MEDIA.tag)?.apply {
        tag = NativeAdTag.MEDIA.value
        adView.mediaView = this
    }

    adView.findViewWithTag<View>(NativeAdTag.RATING.tag)?.apply {
        tag = NativeAdTag.RATING.value
        adView.starRatingView = this
    }

    adView.findViewWithTag<AdChoicesView>(NativeAdTag.ADCHOICES.tag)?.apply {
        tag = NativeAdTag.ADCHOICES.value
        adView.adChoicesView = this
    }

    adView.findViewWithTag<View>(NativeAdTag.IMAGE.tag)?.apply {
        tag = NativeAdTag.IMAGE.value
        adView.imageView = this
    }

    adView.findViewWithTag<View>(NativeAdTag.PRICE.tag)?.apply {
        tag = NativeAdTag.PRICE.value
        adView.priceView = this
    }

    adView.findViewWithTag<View>(NativeAdTag.STORE.tag)?.apply {
        tag = NativeAdTag.STORE.value
        adView.storeView = this
    }

    adView.findViewWithTag<Button>(NativeAdTag.CTA.tag)?.apply {
        tag = NativeAdTag.CTA.value
        adView.callToActionView = this
    }

    // The ad is bound only after every asset view is registered, so all of them are in place when
    // it is set.
    adView.setNativeAd(nativeAd)

    container.removeAllViews()
    container.addView(adView)
}
