package co.garrebex.mladkit.view.template

import android.graphics.drawable.Drawable

/**
 * How a TemplateView is dressed: the background behind the ad.
 */
data class NativeTemplateStyle(val mainBackgroundColor: Drawable? = null)
