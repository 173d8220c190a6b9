/*
 * A text-change handler that ignores every value it receives.
 */
package co.garrebex.speakerconnect.ui.features.search

internal object EmptyInputOnValueChange : (String) -> Unit {
    override fun invoke(it: String) {}
}
