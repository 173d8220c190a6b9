/*
 * Shows a modal Wi-Fi warning dialog with two buttons: one opens the system Wi-Fi settings and the
 * other hands control to the caller through onContinue. Whether the dialog shows depends only on
 * the caller-owned isShow state, which is read on each recomposition, so the caller shows or hides
 * the dialog by changing isShow.value. The dialog never changes that value to false, so both
 * buttons leave it open until the caller reacts.
 */
package co.garrebex.speakerconnect.ui.features.internet

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle

@Composable
fun InternetConnectDialog(
    isShow: MutableState<Boolean>,
    onContinue: () -> Unit
) {
    // The composable must run inside MainActivity, because a host of any other type makes this
    // cast throw a ClassCastException; the activity is then used to launch the settings screen.
    val activity = LocalContext.current as MainActivity
    // Nothing in this dialog sets isShow to false, so the caller decides when it disappears.
    if (isShow.value) {
        // Dismissing keeps the dialog visible; the user has to pick one of the buttons
        Dialog(onDismissRequest = {
            isShow.value = true
        }) {
            // The modifier order matters: the first 24dp padding sits outside the background and
            // leaves a margin around the rounded card, while the later 24dp by 20dp padding insets
            // the content inside the card.
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .background(
                        AppColor.color636, shape = RoundedCornerShape(24.dp)
                    )
                    .padding(horizontal = 24.dp, vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The illustration has a fixed 200dp square size, so it does not scale with the
                // dialog width.
                Image(
                    painter = painterResource(id = R.drawable.ic_wifi),
                    contentDescription = "",
                    modifier = Modifier.size(200.dp)
                )
                // The medium spacing separates the image from the title text below it.
                VSpacing(AppDimens.mediumSpacing)
                // The title reuses the theme's h1 style but overrides it to white at 16sp.
                Text(
                    text = "Please check your wifi",
                    modifier = Modifier.padding(bottom = 12.dp),
                    style = AppTextStyle.typography.h1.copy(
                        color = AppColor.white,
                        fontSize = 16.sp
                    )
                )
                // The subtitle uses the h3 style, overridden to white at a smaller 13sp, and has
                // the same 12dp bottom gap as the title.
                Text(
                    text = "Your wifi is disconnected",
                    modifier = Modifier.padding(bottom = 12.dp),
                    style = AppTextStyle.typography.h3.copy(
                        color = AppColor.white,
                        fontSize = 13.sp
                    )
                )
                // The button fills the card width at a fixed 48dp height; the whole Box is the tap
                // target, not just the label.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(
                            AppColor.color7FF,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clickableSingle {
                            // The settings screen is launched from an Activity context, so no
                            // new-task flag is needed; when the user comes back, the dialog is
                            // still showing because isShow was not changed.
                            activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                        }
                ) {
                    Text(
                        "Connect Wifi",
                        modifier = Modifier.align(Alignment.Center),
                        style = AppTextStyle.typography.body1.copy(
                            color = AppColor.white,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
                VSpacing(AppDimens.smallSpacing)
                // The Continue button matches the first button's size and colour, so the two
                // options look equal.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(
                            AppColor.color7FF,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clickableSingle {
                            // The dialog does not close itself here; onContinue must clear isShow
                            // for the dialog to go away.
                            onContinue()
                        }
                ) {
                    Text(
                        "Continue",
                        modifier = Modifier.align(Alignment.Center),
                        style = AppTextStyle.typography.body1.copy(
                            color = AppColor.white,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
    }
}
