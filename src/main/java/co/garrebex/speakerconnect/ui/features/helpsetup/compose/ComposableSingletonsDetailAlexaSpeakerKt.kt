/*
 * Holds composable content lambdas, each with a LazyItemScope receiver, that a lazy list can show
 * as separate items of a device setup guide: a top VSpacing, a centered handle bar, a heading,
 * then numbered steps split up by DividerAlexaStep items. Each lambda is a val of an object, so it
 * is created once and the same instance is reused wherever it is referenced. Two steps pass only a
 * number and title to ContentAlexaStep and follow it with their own annotated Text, where bold
 * white spans set off key terms against normal colorE8E text.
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

/** Lazy list item contents of the Alexa speaker setup guide. */
object ComposableSingletonsDetailAlexaSpeakerKt {
    /**
     * Passes 8.dp to VSpacing and emits nothing else.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        VSpacing(8.dp)
    }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The inner Box has no content, so its 40 by 6 dp size comes only from the modifiers;
            // clip runs before background so the colorB4D fill gets the rounded shape, and because
            // Compose caps a 12.dp corner at half of the 6.dp height, both ends come out fully
            // round.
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
     * The h1 style is copied with only fontSize replaced by 24.sp, keeping its other attributes;
     * 16.dp goes above the heading and 30.dp below it.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        VSpacing(16.dp)
        Text(
            "How to Setup your devices",
            style = AppTextStyle.typography.h1.copy(fontSize = 24.sp)
        )
        VSpacing(30.dp)
    }

    /**
     * This step passes title and description together, unlike lambda_7 and lambda_11, which supply
     * their body text separately.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        ContentAlexaStep(1, "Plug in your Echo device", "Plug in your Echo device into an outlet.")
    }

    /**
     * lambda_5, lambda_6, lambda_8 and lambda_10 all hold this same single divider call.
     */
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        DividerAlexaStep()
    }

    internal val lambda_6: @Composable LazyItemScope.() -> Unit = {
        DividerAlexaStep()
    }

    internal val lambda_7: @Composable LazyItemScope.() -> Unit = {
        ContentAlexaStep(3, "Set up in the Alexa app")
        Text(
            buildAnnotatedString {
                // Each span sets its own color, 16.sp size and weight, and the Text call passes no
                // style, so any other attribute comes from the surrounding default text style.
                withStyle(SpanStyle(color = AppColor.colorE8E, fontSize = 16.sp, fontWeight = FontWeight.Normal)) {
                    append("Select ")
                }
                // Joined with the span above, the text reads "Select Add Device." with only "Add
                // Device." bold and white.
                withStyle(SpanStyle(color = AppColor.white, fontSize = 16.sp, fontWeight = FontWeight.Bold)) {
                    append("Add Device.")
                }
            }
        )
    }

    internal val lambda_8: @Composable LazyItemScope.() -> Unit = {
        DividerAlexaStep()
    }

    internal val lambda_9: @Composable LazyItemScope.() -> Unit = {
        ContentAlexaStep(
            4,
            "Enable Bluetooth mode on Echo Dot",
            "Say \"Alexa, pair Bluetooth\" to put Echo Dot into Bluetooth pairing mode."
        )
    }

    internal val lambda_10: @Composable LazyItemScope.() -> Unit = {
        DividerAlexaStep()
    }

    /**
     * The title string is passed with its trailing space as it stands.
     */
    internal val lambda_11: @Composable LazyItemScope.() -> Unit = {
        ContentAlexaStep(5, "Connect your phone to Echo Dot ")
        Text(
            buildAnnotatedString {
                withStyle(SpanStyle(color = AppColor.colorE8E, fontSize = 16.sp, fontWeight = FontWeight.Normal)) {
                    append("On your phone, go to the ")
                }
                // The spaces around "Bluetooth" sit inside the normal spans, so the bold span
                // holds only the word itself.
                withStyle(SpanStyle(color = AppColor.white, fontSize = 16.sp, fontWeight = FontWeight.Bold)) {
                    append("Bluetooth")
                }
                withStyle(SpanStyle(color = AppColor.colorE8E, fontSize = 16.sp, fontWeight = FontWeight.Normal)) {
                    append(" settings, search for and select the Echo Dot device to connect.")
                }
            }
        )
    }
}
