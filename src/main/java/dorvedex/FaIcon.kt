/*
 * Wraps a glyph codepoint in a subtype that selects which icon font renders it.
 */
package dorvedex

sealed class FaIcon(val codepoint: Int) {


    class SolidIcon(codepoint: Int) : FaIcon(codepoint)
    class RegularIcon(codepoint: Int) : FaIcon(codepoint)
    class LightIcon(codepoint: Int) : FaIcon(codepoint)
    class ThinIcon(codepoint: Int) : FaIcon(codepoint)
    class BrandsIcon : FaIcon(0xF838)
}
