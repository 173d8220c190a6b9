/*
 * Draws one row of the preset-reverb drop-down: the preset's title string, looked up from its
 * resource id and stretched to full width.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import unnamed.ReverbPresets

internal class PresetReverbItemText(
    private val reverb: ReverbPresets.ReverbPreset,
) {

    /**
     * Draws the preset's titleRes text, with AppTextStyle.typography.body1 as the base style.
     */
    @Composable
    operator fun invoke() {
        // The copy keeps the body1 style and overrides only its font size, so row text is always
        // 16 sp.
        Text(
            stringResource(reverb.titleRes),
            Modifier.fillMaxWidth(),
            style = AppTextStyle.typography.body1.copy(fontSize = 16.sp),
        )
    }
}
