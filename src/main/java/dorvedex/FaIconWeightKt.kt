/*
 * Maps a solid icon to the font-weight variant with the same codepoint.
 */
package dorvedex

import androidx.compose.ui.text.font.FontWeight

fun FaIcon.SolidIcon.withFontWeight(fontWeight: FontWeight): FaIcon {
    return when {
        (this as FaIcon) is FaIcon.BrandsIcon -> this
        // Only Normal, Light and Thin build a new icon; other weights return the receiver.
        fontWeight == FontWeight.Normal -> FaIcon.RegularIcon(this.codepoint)
        fontWeight == FontWeight.Light -> FaIcon.LightIcon(this.codepoint)
        fontWeight == FontWeight.Thin -> FaIcon.ThinIcon(this.codepoint)
        else -> this
    }
}
