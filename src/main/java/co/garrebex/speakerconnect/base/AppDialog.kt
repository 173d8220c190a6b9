/*
 * Shows a message dialog with a centred title, a bold centred message and one OK button. Both the
 * OK button and a dismiss request from back or an outside tap call the same onDismiss. The dialog
 * keeps no visibility state of its own. It stays on screen while the caller keeps composing it, so
 * onDismiss has to make the caller stop calling AppDialog.
 */
package co.garrebex.speakerconnect.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import co.garrebex.speakerconnect.ui.composables.AppButton
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

@Composable
fun AppDialog(
    title: String,
    msg: String,
    onDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = { onDismiss() }) {
        // The clip and the background use the same rounded shape, so the content and the fill
        // share the corners, and the 12dp padding is inside the coloured area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(AppDimens.regularSpacing))
                .background(AppColor.background, RoundedCornerShape(AppDimens.regularSpacing))
                .padding(12.dp),
        ) {
            Text(
                title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTextStyle.typography.h6.copy(fontSize = 18.sp),
            )
            VSpacing(4.dp)
            Text(
                msg,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTextStyle.typography.body2.copy(fontWeight = FontWeight.Bold),
            )
            VSpacing(20.dp)
            // Calls the same onDismiss as the dialog's own dismiss request, so the caller handles
            // both ways of closing in one place.
            AppButton(
                onClick = { onDismiss() },
            ) {
                Text("OK")
            }
        }
    }
}

@Composable
private fun Preview() {
    AppDialog(
        title = "Title",
        msg = "Message Message Message Message Message Message Message Message",
        onDismiss = {},
    )
}
