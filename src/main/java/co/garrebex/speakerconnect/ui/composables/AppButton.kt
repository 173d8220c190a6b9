/*
 * Wraps the material Button in the app's fixed look: full width, the dialog button height, corners
 * rounded by smallSpacing, and the app's background and label colours.
 */
package co.garrebex.speakerconnect.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor

/**
 * The app's full-width button: its content is the caller's label.
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // The caller's modifier comes before fillMaxWidth and height, so a size it sets constrains the
    // button first. contentColor makes white the default colour of the label content.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(AppDimens.dialogButtonHeight),
        shape = RoundedCornerShape(AppDimens.smallSpacing),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColor.color5FF, contentColor = AppColor.white),
        content = content,
    )
}
