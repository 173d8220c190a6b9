/*
 * Shows a modal error dialog with a single message line and an OK button. Its visibility lives in
 * a remembered flag that starts true, so the dialog appears on first composition. Both dismissal
 * paths clear that flag, but only the OK button also calls onButtonPress.
 */
package co.garrebex.speakerconnect.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import androidx.compose.material.Text
import androidx.compose.ui.Alignment

@Composable
fun ErrorDialog(
    message: String,
    onButtonPress: () -> Unit = {}
) {
    // remember keeps the flag across recompositions, so once cleared the dialog stays hidden until
    // ErrorDialog leaves composition and is added again.
    val showDialog = remember { mutableStateOf(true) }
    if (showDialog.value) {
        // A back press or a tap outside only hides the dialog; onButtonPress is not called on that
        // path.
        Dialog(
            onDismissRequest = { showDialog.value = false },
            content = {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(AppColor.background, RoundedCornerShape(8.dp))
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With maxLines = 1, any message longer than one line is cut off at the first
                    // line.
                    Text(
                        text = message,
                        modifier = Modifier.padding(vertical = 16.dp),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = AppTextStyle.typography.h1.copy(
                            color = AppColor.white,
                            fontSize = 18.sp,
                            lineHeight = 19.sp
                        )
                    )
                    Row(
                        modifier = Modifier.padding(top = 20.dp).fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // weight(1f) gives the OK text the full row width, so the whole row is the
                        // tap target.
                        Text(
                            text = "OK",
                            modifier = Modifier.weight(1f).clickableSingle {
                                // The flag is cleared before the callback runs, so the dialog
                                // closes on the next recomposition even if onButtonPress does
                                // nothing.
                                showDialog.value = false
                                onButtonPress.invoke()
                            },
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = AppTextStyle.typography.caption.copy(
                                color = AppColor.white,
                                fontSize = 14.sp
                            )
                        )
                    }
                }
            }
        )
    }
}
