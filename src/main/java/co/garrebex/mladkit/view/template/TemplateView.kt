/*
 * Shows one native ad layout at a time and fills it from a NativeAd. setTemplate has to run first,
 * or setNativeAd returns without drawing anything. setStyles touches only this frame's background.
 */
package co.garrebex.mladkit.view.template

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import co.garrebex.mladkit.component.NativeAdTag
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Draws a native ad into a template layout: a NativeAdView whose asset views carry NativeAdTag tags.
 */
class TemplateView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var nativeAdView: NativeAdView? = null

    fun setTemplate(templateId: Int) {
        removeAllViews()
        // attachToRoot is false so that addView attaches the view exactly once. A layout whose
        // root isn't a NativeAdView makes the cast throw.
        nativeAdView = LayoutInflater.from(context).inflate(templateId, this, false) as NativeAdView
        addView(nativeAdView)
    }

    /**
     * Fills the headline, body, icon and call to action the template has, then binds the ad.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        val adView = nativeAdView ?: return
        // An asset view missing from the template is skipped. A view that is found is registered,
        // so the SDK treats it as that asset.
        adView.findViewWithTag<TextView>(NativeAdTag.TITLE.tag)?.let {
            it.text = nativeAd.headline
            adView.headlineView = it
        }
        adView.findViewWithTag<TextView>(NativeAdTag.BODY.tag)?.let {
            it.text = nativeAd.body
            adView.bodyView = it
        }
        adView.findViewWithTag<ImageView>(NativeAdTag.ICON.tag)?.let {
            // A null icon clears the image.
            it.setImageDrawable(nativeAd.icon?.drawable)
            adView.iconView = it
        }
        adView.findViewWithTag<Button>(NativeAdTag.CTA.tag)?.let {
            it.text = nativeAd.callToAction
            adView.callToActionView = it
        }
        // This comes after the asset views are registered, as NativeAdView expects.
        adView.setNativeAd(nativeAd)
    }

    fun setStyles(style: NativeTemplateStyle) {
        // A null background keeps the current one.
        style.mainBackgroundColor?.let { background = it }
    }
}
