/*
 * Lazy list item that draws a full-width row with the word OR between two thin 1.5 dp gradient
 * lines, all centred vertically.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

internal val DiscoverScreenOrDivider: @Composable LazyItemScope.() -> Unit = {
    // Divider line, "OR", divider line; the lines fade out away from the text
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The background is applied after the padding, so the 16 dp outer and 12 dp inner insets
        // stay unpainted. The gradient runs left to right, from fully transparent to 20% white.
        // weight(1f) on both lines gives each half of the width left over once the text is
        // measured.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, end = 12.dp)
                .height(1.5.dp)
                .weight(1f)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            AppColor.white.copy(alpha = 0f),
                            AppColor.white.copy(alpha = 0.2f)
                        )
                    )
                )
        )
        // This item has no weight, so it is measured first at its natural width. The weighted
        // boxes then share what remains.
        Text(
            "OR",
            style = AppTextStyle.typography.body2.copy(
                color = AppColor.colorE8E,
                fontWeight = FontWeight.Bold
            )
        )
        // This mirrors the left line: the padding sides are swapped and the gradient is reversed,
        // from 0.2 alpha down to 0.
        Box(
            modifier = Modifier
                .padding(start = 12.dp, end = 16.dp)
                .height(1.5.dp)
                .weight(1f)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            AppColor.white.copy(alpha = 0.2f),
                            AppColor.white.copy(alpha = 0f)
                        )
                    )
                )
        )
    }
}
