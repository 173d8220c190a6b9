package co.garrebex.speakerconnect.ui.features.intro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.ui.theme.AppColor

// Two thin lines fading out at both ends, pushed to the top and bottom of a 50dp band.
internal val introGradientLines: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
    ) {
        // Both ends use fully transparent white, so the line shows colorFDF only near the middle
        // and fades out toward each edge.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            AppColor.white.copy(alpha = 0f),
                            AppColor.colorFDF,
                            AppColor.white.copy(alpha = 0f)
                        )
                    )
                )
        )
        // Takes the 48dp left after the two 1dp lines, pushing one line to the top edge and the
        // other to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Same brush as the top line, so the two lines match.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            AppColor.white.copy(alpha = 0f),
                            AppColor.colorFDF,
                            AppColor.white.copy(alpha = 0f)
                        )
                    )
                )
        )
    }
}
