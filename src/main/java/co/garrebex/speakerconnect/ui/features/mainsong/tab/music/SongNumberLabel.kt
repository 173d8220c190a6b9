/*
 * Formats an index as plain decimal text, so 3 gives "3".
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

internal object SongNumberLabel: Function1<Int, String> {
    override fun invoke(index: Int): String {
        return "$index"
    }
}
