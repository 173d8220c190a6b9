/*
 * Reusable () -> Unit callback whose invoke does nothing.
 */
package co.garrebex.speakerconnect.ui.features.search

internal data object SearchScreenNoOp : () -> Unit {
    override fun invoke() = Unit
}
