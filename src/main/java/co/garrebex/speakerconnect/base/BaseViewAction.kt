/*
 * Closed set of view commands: show a message dialog, show or hide loading.
 */
package co.garrebex.speakerconnect.base

sealed class BaseViewAction {

    class ShowDialog(val msg: String) : BaseViewAction()

    object ShowLoading : BaseViewAction()

    object HideLoading : BaseViewAction()
}
