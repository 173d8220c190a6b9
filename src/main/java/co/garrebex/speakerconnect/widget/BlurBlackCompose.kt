/*
 * Embeds the blur layouts in Compose through AndroidView, configuring each BlurView with
 * RenderScriptBlur at radius 25 only inside the factory, so setup happens once per view and the
 * empty update never changes it.
 */
package co.garrebex.speakerconnect.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.widget.blur.RenderScriptBlur

@Composable
fun BlurBlackCompose(modifier: Modifier = Modifier) {
    // Captured during composition so the factory's black blur uses the hosting view as its source.
    val viewRoot = LocalView.current as ViewGroup

    AndroidView(
        factory = { ctx ->
            val view = LayoutInflater.from(ctx).inflate(R.layout.layout_blur_black, null, false)
            val blurView = view.findViewById<co.garrebex.speakerconnect.widget.blur.BlurView>(R.id.blurView)
            blurView.setupWith(viewRoot, RenderScriptBlur(ctx)).setBlurRadius(25f)
            view
        },
        modifier = modifier,
        update = {}
    )

}

@Composable
fun BlurWhiteCompose(modifier: Modifier = Modifier) {
    // Unlike the black variant, the white blur samples its own inflated layout rather than the
    // hosting view.
    AndroidView(
        factory = { ctx ->
            val view = LayoutInflater.from(ctx).inflate(R.layout.layout_blur_white, null, false)
            val blurView = view.findViewById<co.garrebex.speakerconnect.widget.blur.BlurView>(R.id.blurViewWhite)
            blurView.setupWith(view as ViewGroup, RenderScriptBlur(ctx)).setBlurRadius(25f)
            view
        },
        modifier = modifier,
        update = {}
    )

}
