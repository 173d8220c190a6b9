/*
 * Shows the bundled subscription video as a full-width item pinned to the top centre of the box
 * given at construction. invoke runs inside with(thisBox) so that align resolves. The itemScope
 * argument is not read.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class SubscriptionVideoItem(
    private val thisBox: BoxScope
) {
    /**
     * The video box is aligned inside the parent box and kept at a fixed aspect ratio.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) = with(thisBox) {
        // Height follows width through the aspect ratio; for example, a box 360 wide is about 278
        // tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.2931035f)
                .align(Alignment.TopCenter),
            contentAlignment = Alignment.TopStart
        ) {
            // The URI points into the app's packaged assets, and the player fills the whole sized
            // box.
            VideoPlayerCompose("file:///android_asset/videos/subs_video.mp4", Modifier.fillMaxSize())
        }
    }
}
