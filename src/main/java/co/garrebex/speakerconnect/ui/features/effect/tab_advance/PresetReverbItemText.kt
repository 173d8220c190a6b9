package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import androidx.activity.u_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.g_2

import co.garrebex.speakerconnect.ui.theme.AppTextStyle

import cs.t1_2

import g2.z_2

import r0.x0_2

import t0.k_2

import unnamed.ReverbPresets

internal class PresetReverbItemText(
    private val reverb: ReverbPresets.ReverbPreset,
) : (k_2, Int) -> Unit {

    /**
     * Draws the preset's titleRes text, with AppTextStyle.typography.i as the base style.
     */
    override fun invoke(composer: k_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0xb) == 2 && composer.d()) {
            composer.l()
        } else {
            val modifier: FillElement = g_2.a
            val text = u_2.o(reverb.titleRes, composer)
            val baseStyle = AppTextStyle.typography.i
            x0_2.b(
                text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                z_2.b(16777213, 0L, t1_2.f(16), 0L, 0L, null, baseStyle, null, null, null, null),
                composer, 48, 0, 65532,
            )
        }
    }

}
