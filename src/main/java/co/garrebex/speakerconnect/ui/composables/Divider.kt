/*
 * Draws thin separator lines as Spacers whose only visible content is a background colour:
 * HDivider spans the available width, VDivider the available height or a fixed one, and thickness
 * sets the cross-axis size.
 */
package co.garrebex.speakerconnect.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.util.conditional

@Composable
fun HDivider(
    modifier: Modifier = Modifier,
    color: Color = AppColor.grey_0d7,
    thickness: Dp = 1.dp
) {
    Spacer(
        modifier
            .fillMaxWidth()
            .background(color = color)
            .height(thickness)
    )
}

/**
 * A height of 0.dp, the default, stretches the line to the parent's height, and a positive height
 * gives it a fixed length.
 */
@Composable
fun VDivider(
    modifier: Modifier = Modifier,
    height: Dp = 0.dp,
    color: Color = Color.White.copy(alpha = 0.1f),
    thickness: Dp = 1.dp
) {
    // The two tests never both pass, so at most one vertical size is applied.
    Spacer(
        modifier
            .conditional(height == 0.dp) { fillMaxHeight() }
            .conditional(height > 0.dp) { height(height) }
            .background(color = color)
            .width(thickness)
    )
}
