package co.garrebex.speakerconnect.ui.features.listsong

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

/**
 * Each lambda is held once in this object, so every caller gets the same instance instead of a new
 * one per recomposition.
 */
object ListSongScreenSingletons {
    // Empty composable content
    internal val emptyContent: @Composable () -> Unit =
        { }

    /**
     * Copies typography.h2 with white colour, 18sp size and 24sp line height; other fields come
     * from the base style.
     */
    internal val queueTitle: @Composable () -> Unit =
        {
            Text(
                text = "Queue",
                style = AppTextStyle.typography.h2.copy(
                    color = AppColor.white,
                    fontSize = 18.sp,
                    lineHeight = 24.sp
                )
            )
        }
}
