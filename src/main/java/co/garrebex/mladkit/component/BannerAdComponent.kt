/*
 * Shows a banner ad in Compose by wrapping the AdView from BannerAdManager in an AndroidView, and
 * hands the banner back to the manager when the view is released.
 */
package co.garrebex.mladkit.component

import android.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import co.garrebex.mladkit.manager.BannerAd
import co.garrebex.mladkit.manager.BannerAdManager

@Composable
fun BannerAdComponent(
    adUnitId: String,
    backgroundColor: Int = Color.WHITE,
    hasOrientation: Boolean = false,
) {
    // Renders nothing while the manager is not yet initialized.
    if (!BannerAdManager.isInitialized().get()) return

    // Remembered across recompositions. The factory and onRelease lambdas share it for the
    // lifetime of the view.
    var bannerAd by remember { mutableStateOf<BannerAd?>(null) }
    Box(modifier = Modifier.padding(vertical = 5.dp)) {
        // The factory runs once per view, so later changes to adUnitId, color or orientation do
        // not reach a banner already shown.
        AndroidView(
            factory = { context ->
                bannerAd = BannerAdManager.getBannerAd(
                    context,
                    adUnitId,
                    backgroundColor,
                    hasOrientation,
                )
                bannerAd!!.adView
            },
            onRelease = {
                bannerAd?.let {
                    // Only a banner the factory created is disposed; if the factory never ran,
                    // bannerAd is null and nothing is released.
                    BannerAdManager.disposeAd(it)
                }
            },
        )
    }
}
