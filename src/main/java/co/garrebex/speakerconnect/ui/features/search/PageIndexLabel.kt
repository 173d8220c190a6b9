/*
 * Labels a page with its index as decimal text, so 3 becomes "3".
 */
package co.garrebex.speakerconnect.ui.features.search

internal object PageIndexLabel : (Int) -> String {
    override fun invoke(index: Int): String = index.toString()
}
