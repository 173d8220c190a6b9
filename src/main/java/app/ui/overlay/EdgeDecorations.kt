/*
 * Draws a pair of thin translucent strips along opposite edges of the area the caller's modifier
 * gives: left and right, or top and bottom. Both drawing functions take their default color from
 * nightOverlayColor, which reads the current configuration's night-mode bits so the strips
 * contrast with the theme.
 */
package app.ui.overlay

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun drawVerticalEdges(
    modifier: Modifier = Modifier,
    width: Float = 1f,
    color: Color = nightOverlayColor()
) {
    // fillMaxSize makes the outer Box span the whole area, so the inner strips can align to its
    // far edges.
    Box(modifier = modifier.fillMaxSize()) {
        Box(
            Modifier
                .background(color)
                .width(width.dp)
                .fillMaxHeight()
                .align(Alignment.CenterStart)
        )

        Box(
            Modifier
                .background(color)
                .width(width.dp)
                .fillMaxHeight()
                .align(Alignment.CenterEnd)
        )
    }
}

@Composable
fun drawHorizontalEdges(
    modifier: Modifier = Modifier,
    height: Float = 1f,
    color: Color = nightOverlayColor()
) {
    Box(modifier = modifier.fillMaxSize()) {
        Box(
            Modifier
                .background(color)
                .height(height.dp)
                .fillMaxWidth()
                .align(Alignment.TopCenter)
        )

        Box(
            Modifier
                .background(color)
                .height(height.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        )
    }
}

@Composable
fun nightOverlayColor(): Color {
    val configuration = LocalConfiguration.current
    // Masking keeps only the night bits, so an undefined night mode counts as day and gives black.
    val isNight = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

    val baseColor = if (isNight) Color.White else Color.Black
    // At night this gives white at 20% alpha.
    return baseColor.copy(alpha = 0.2f)
}
