/*
 * Holds LazyItemScope content lambdas for a second setup guide list, repeating the first object's
 * top VSpacing and handle bar and its heading, but with 12.dp above and 20.dp below the heading.
 * The steps are TitleAndContentStep entries numbered 3 and 4, split up by DividerStep items, and
 * the list closes with a 12.dp VSpacing.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

/** Lazy list item contents of the speaker setup guide. */
object ComposableSingletonsDetailSpeakerInfoKt {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        VSpacing(8.dp)
    }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Same handle as in the other object: 40 by 6 dp, clipped to a 12.dp rounded shape
            // before the colorB4D background is drawn.
            Box(
                modifier = Modifier
                    .width(40.dp)
                    .height(6.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColor.colorB4D)
            )
        }
    }

    /**
     * Only fontSize is replaced in the copied h1 style, so the heading matches the other object's
     * apart from the spacing around it.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        VSpacing(12.dp)
        Text(
            "How to Setup your devices",
            style = AppTextStyle.typography.h1.copy(fontSize = 24.sp)
        )
        VSpacing(20.dp)
    }

    /**
     * lambda_4, lambda_5 and lambda_7 all hold this same DividerStep call.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        DividerStep()
    }

    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        DividerStep()
    }

    /**
     * TitleAndContentStep receives step number, title and body, and the body string is passed
     * unchanged.
     */
    internal val lambda_6: @Composable LazyItemScope.() -> Unit = {
        TitleAndContentStep(
            3,
            "Waiting Light Bar",
            "Wait while the light bar simulates a 5 second countdown by changing size every second. Once complete, it blink white twice and glows amber"
        )
    }

    internal val lambda_7: @Composable LazyItemScope.() -> Unit = {
        DividerStep()
    }

    internal val lambda_8: @Composable LazyItemScope.() -> Unit = {
        TitleAndContentStep(
            4,
            "Find Device",
            "Make your headphone \u201cready to pair\u201d by pushing the power switch to the Bluetooth icon and hold until you hear the command \u201cready to pair.\u201d"
        )
    }

    /**
     * A closing 12.dp VSpacing after the last step, the same value as the space above the heading.
     */
    internal val lambda_9: @Composable LazyItemScope.() -> Unit = {
        VSpacing(12.dp)
    }
}
