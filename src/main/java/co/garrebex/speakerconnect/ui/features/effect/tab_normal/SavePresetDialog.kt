/*
 * Shows a modal dialog with a title, a text field for a preset name, and Cancel and Save buttons.
 * The typed name lives in local Compose state, seeded from name or a localised default. Save
 * rejects blank input with a toast and otherwise passes the trimmed text to onConfirm. Cancel, a
 * back press and a tap outside all call onDismiss. The dialog never hides itself, so the caller
 * must stop composing it from onConfirm or onDismiss.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.util.showToast

/**
 * Renders the dialog with a fixed title and name and no-op callbacks for the layout preview.
 */
@Preview
@Composable
private fun Preview() {
    SavePresetDialog(
        title = "Title", name = "Name", onConfirm = {}, onDismiss = {}
    )
}

/**
 * Dialog cho phép nhập/đổi tên preset.
 *
 * @param title Tiêu đề của dialog.
 * @param name Tên ban đầu. Mặc định null.
 * @param onConfirm Callback khi xác nhận. Trả về tên mới.
 * @param onDismiss Callback khi hủy/đóng dialog.
 */
@Composable
fun SavePresetDialog(
    title: String,
    name: String? = null,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The context is kept because the Save click lambda is not composable and cannot call
    // stringResource. The context supplies both the default name and the toast.
    val context = LocalContext.current
    // Keyed on name, so a new name from the caller resets the field, while recompositions with the
    // same name keep the user's edits. For example, name = "Rock" starts the field at "Rock", and
    // name = null starts it at the new_preset string.
    val editingName = remember(name) { mutableStateOf(name ?: context.getString(R.string.new_preset)) }

    // A back press or a tap outside calls the same onDismiss as Cancel.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColor.colorB2B, RoundedCornerShape(16.dp))
                .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                style = AppTextStyle.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
            )
            VSpacing(20.dp)
            // Each keystroke is stored untrimmed, and trimming happens only on Save. No
            // keyboardActions are given, so the Done key does not run the Save check.
            BasicTextField(
                value = editingName.value,
                onValueChange = {
                    editingName.value = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColor.color313, RoundedCornerShape(8.dp))
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                textStyle = AppTextStyle.typography.body1.copy(fontSize = 16.sp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                cursorBrush = SolidColor(Color.White)
            )
            VSpacing(20.dp)
            Row {
                // Cancel calls onDismiss without reading the field, so edits are never reported.
                // clickableSingle comes before padding, so the padded area is clickable too.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.Black, RoundedCornerShape(8.dp))
                        .clickableSingle(onClick = onDismiss)
                        .padding(vertical = 10.dp),
                    text = stringResource(R.string.cancel),
                    textAlign = TextAlign.Center,
                    style = AppTextStyle.typography.button,
                )
                HSpacing(12.dp)
                // The name is read when Save is tapped. For example, "   " is blank and only shows
                // a toast, while "  Rock " passes the check and reaches onConfirm as "Rock".
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .clickableSingle(onClick = {
                            val newName = editingName.value
                            if (newName.isBlank()) {
                                // The dialog stays open after the toast, so the user can correct
                                // the name.
                                context.showToast(R.string.please_enter_a_valid_name)
                            } else {
                                onConfirm(newName.trim())
                            }
                        })
                        .padding(vertical = 10.dp),
                    text = stringResource(R.string.save),
                    textAlign = TextAlign.Center,
                    style = AppTextStyle.typography.button.copy(color = Color.Black),
                )
            }
        }
    }
}
