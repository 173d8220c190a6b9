/*
 * Composable label that shows a fixed prompt for naming a new playlist, using the app's body2
 * style with its color replaced and its size set to 16sp.
 */
package co.garrebex.speakerconnect.ui.features.library.createlib

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

@Composable
fun NameNewPlaylistText() {
    Text(
        text = "Name new playlist",
        style = AppTextStyle.typography.body2.copy(
            color = AppColor.colorE8E,
            fontSize = 16.sp
        )
    )
}
