/*
 * Turns a singers-list index into its key, e.g. 3 becomes "3".
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

private object UISingersItemKey : Function1<Int, Any> {
    override fun invoke(index: Int): String {
        return "$index"
    }
}
