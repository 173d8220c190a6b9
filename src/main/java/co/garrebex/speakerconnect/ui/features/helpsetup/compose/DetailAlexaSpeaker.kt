/*
 * Shows a bottom sheet of numbered setup steps for connecting a speaker: permissions, sound
 * transfer, installing a companion app, choosing the speaker's access point, entering its password
 * and starting. DetailAlexaSpeaker builds a LazyColumn of items inside BaseBottomSheet. Most steps
 * go through ContentAlexaStep, and DividerAlexaStep separates them. Step 3 is built inline because
 * its title is a tappable two-colour link. The sheet state is shared with the caller, which shows
 * the sheet; the close icon hides it from a coroutine.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup.compose

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import dorvedex.FaIcon
import dorvedex.FaIcons
import kotlinx.coroutines.launch

/**
 * One numbered step: a row with the number in a 32dp outlined circle and the title beside it, then
 * an optional body text. The 8dp vertical gap is always emitted, so a step with a null content
 * still ends with that space below its title.
 */
@Composable
internal fun ContentAlexaStep(step: Int, title: String, content: String? = null)  {
    Column (
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Step number inside a bordered circle
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .border(BorderStroke(1.dp, AppColor.color939), CircleShape)
                    .background(AppColor.transparent, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The number is converted with toString, so any Int is shown as written; two-digit
                // or longer values must still fit inside the 32dp circle.
                Text(
                    text = step.toString(),
                    style = AppTextStyle.typography.caption.copy(fontWeight = FontWeight.Medium)
                )
            }

            HSpacing(16.dp)

            Text(
                text = title,
                style = AppTextStyle.typography.caption.copy(fontWeight = FontWeight.SemiBold)
            )
        }
        VSpacing(8.dp)

        // When content is null, no body Text is composed and only the title row and gap remain, as
        // in steps 2, 5 and 6.
        content?.let {
            Text(
                text = it,
                style = AppTextStyle.typography.caption.copy(
                    color = AppColor.colorE8E,
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}

/**
 * The sheet's list is composed only while modalBottomSheetState.isVisible is true. A hidden sheet
 * therefore has no list content, and the list is rebuilt each time the sheet becomes visible.
 */
@Composable
fun DetailAlexaSpeaker(modalBottomSheetState: ModalBottomSheetState){
    // hide() is a suspend function and click lambdas are not coroutines, so this scope, tied to
    // the composable's lifetime, is used to launch it.
    val scope = rememberCoroutineScope()
    // Held for the package manager lookup and startActivity calls in the step 3 click handler.
    val context = LocalContext.current
    BaseBottomSheet(
        modalBottomSheetState = modalBottomSheetState,
        content = {
            if (modalBottomSheetState.isVisible) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColor.color222)
                        .padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Items are placed in on-screen order, with a divider item between numbered
                    // steps. The step numbers are passed by hand, so inserting a step means
                    // renumbering the later ones, including the literal "3" in the inline step.
                    item {
                        ContentAlexaStep(
                            step = 1,
                            title = "Allow your speaker’s permission.",
                            content = "Depending on the device’s OS level, the requested permissions might vary."
                        )
                    }
                    // Sits between step 1 and the close icon and uses its own 16dp padding, so it
                    // is indented beyond the list's 16dp horizontal padding.
                    item {
                        Text(
                            text = "Note: These permissions are required for recording your speaker’s sound.",
                            style = AppTextStyle.typography.subtitle2,
                            color = AppColor.colorE8E,
                            modifier = Modifier.padding(16.dp)
                        )
                    }
                    item {
                        FaIcon(
                            faIcon = FaIcons.iconThree,
                            modifier = Modifier.clickableSingle {
                                // Hiding animates the sheet, and once isVisible turns false the
                                // list is no longer composed.
                                scope.launch {
                                    modalBottomSheetState.hide()
                                }
                            },
                            size = 24.dp,
                            tint = AppColor.white
                        )
                    }

                    item {
                        DividerAlexaStep()
                    }
                    item {
                        ContentAlexaStep(
                            step = 2,
                            title = "After allowing permissions, transfer your speaker’s sound to your device.",
                        )
                    }
                    item {
                        DividerAlexaStep()
                    }
                    // This repeats the circle and spacing of ContentAlexaStep but takes an
                    // annotated, clickable title, which ContentAlexaStep's plain String title
                    // cannot carry. Style changes to one must be copied to the other by hand.
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(32.dp)
                                    .border(BorderStroke(1.dp, AppColor.color939), CircleShape)
                                    .background(AppColor.transparent, CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "3",
                                    style = AppTextStyle.typography.caption.copy(fontWeight = FontWeight.Medium)
                                )
                            }

                            HSpacing(16.dp)

                            // Two spans share size and weight and differ only in colour, so the
                            // second reads as a link. The clickable modifier covers the whole
                            // Text, so tapping either span starts the same action.
                            Text(
                                buildAnnotatedString {
                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColor.white,
                                            fontSize = 17.sp,
                                            fontWeight = FontWeight.SemiBold,
                                        )
                                    ) {
                                        append("Download the ")
                                    }

                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColor.color1F3,
                                            fontSize = 17.sp,
                                            fontWeight = FontWeight.SemiBold,
                                        )
                                    ) {
                                        append("Amazon Alexa app")
                                    }
                                },
                                modifier = Modifier.clickableSingle {
                                    // Opens the Alexa app, or its Play Store page when it is not installed
                                    try {
                                        val packageManager = context.packageManager
                                        // getLaunchIntentForPackage returns null when the package
                                        // has no launchable activity that this app can see, and
                                        // that case falls through to the store page.
                                        val launchIntent = packageManager.getLaunchIntentForPackage("com.amazon.dee.app")
                                        if (launchIntent != null) {
                                            context.startActivity(launchIntent)
                                        } else {
                                            // An ACTION_VIEW intent on an https store URL is
                                            // resolved by whichever installed app handles such
                                            // links, such as a store app or a browser.
                                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                                data = Uri.parse("https://play.google.com/store/apps/details?id=com.amazon.dee.app")
                                            }
                                            // If no activity can handle the intent, startActivity
                                            // throws. The catch below swallows that and any other
                                            // exception, so the tap then does nothing.
                                            context.startActivity(intent)
                                        }
                                    } catch (_: Exception) {
                                    }
                                }
                            )
                        }
                    }
                    item {
                        DividerAlexaStep()
                    }
                    item {
                        ContentAlexaStep(
                            step = 4,
                            title = "Select the Wi-Fi access point's SSID of your speaker.",
                            content = "Note: Alternatively, if you have the Alexa app installed on your mobile phone, you can retrieve the SSID from there."
                        )
                    }
                    item {
                        DividerAlexaStep()
                    }
                    item {
                        ContentAlexaStep(
                            step = 5,
                            title = "Enter your Wi-Fi SSID's password.",
                        )
                    }
                    item {
                        DividerAlexaStep()
                    }
                    item {
                        ContentAlexaStep(
                            step = 6,
                            title = "Click start.",
                        )
                    }

                }
            }
        }
    ) {
    }
}

/**
 * A horizontal hairline that fades in from transparent at both edges to white at 15% alpha in the
 * middle.
 */
@Composable
internal fun DividerAlexaStep() {
    val brush = Brush.horizontalGradient(
        colors = listOf(
            AppColor.white.copy(alpha = 0f),
            AppColor.white.copy(alpha = 0.15f),
            AppColor.white.copy(alpha = 0f),
        )
    )
    // Modifier order sets the size: padding comes first, then height and background, so the item
    // is 16 + 1.5 + 16 = 33.5dp tall. The gradient fills only the inner 1.5dp strip, inset 16dp on
    // each side.
    Spacer(
        Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .height(1.5.dp)
            .fillMaxWidth()
            .background(brush)
    )
}
