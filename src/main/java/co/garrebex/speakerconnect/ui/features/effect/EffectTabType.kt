/*
 * Lists the two effect tabs, Normal and Advance, each with a string resource ID for its label.
 */
package co.garrebex.speakerconnect.ui.features.effect

import androidx.annotation.StringRes
import co.garrebex.speakerconnect.R

enum class EffectTabType(@StringRes val stringId: Int) {
    Normal(R.string.normal),
    Advance(R.string.advance)
}
