/*
 * Shows a modal that asks whether to connect to a new device, offering Cancel and Connect actions.
 * Its visibility comes from a MutableState<Boolean> that the caller owns. Every way out of the
 * dialog (back press, a tap outside, Cancel or Connect) sets that state to false. Only Connect
 * calls the caller's callback, and it does so before the dialog closes.
 */
package co.garrebex.speakerconnect.ui.features.discover.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import androidx.compose.material.Text

/**
 * Callers are expected to compose this only while showDialog is true, since nothing here sets it
 * back to true.
 */
@Composable
fun DialogDisconnectConfirm(
    showDialog: MutableState<Boolean>,
    onConnect: () -> Unit
) {
    // A back press or a tap outside the card closes the dialog without calling onConnect.
    Dialog(onDismissRequest = {
        showDialog.value = false
    }) {
        // The background is applied before the padding, so the 24dp inset falls inside the rounded
        // card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColor.background, RoundedCornerShape(8.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With maxLines = 1, a longer title is cut off instead of wrapping.
            Text(
                text = "Connect to new device?",
                style = AppTextStyle.typography.h1.copy(
                    color =  AppColor.white,
                    fontSize = 18.sp,
                    lineHeight = 19.sp
                ),
                modifier = Modifier
                    .padding(vertical = 16.dp),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
            // Both children use weight(1f) and split the width evenly, so Arrangement.Start has no
            // leftover space to place.
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "Cancel",
                    style = AppTextStyle.typography.caption.copy(
                        color =  AppColor.white,
                        fontSize = 14.sp
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .clickableSingle {
                            showDialog.value = false
                        },
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )

                Text(
                    text = "Connect",
                    style = AppTextStyle.typography.caption.copy(
                        color =  AppColor.white,
                        fontSize = 14.sp
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .clickableSingle {
                            // The callback runs while showDialog is still true, and if it throws,
                            // the flag is never cleared and the dialog stays open.
                            onConnect.invoke()
                            showDialog.value = false
                        },
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}
