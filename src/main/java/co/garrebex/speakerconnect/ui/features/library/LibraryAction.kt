/*
 * Sealed set of library screen inputs; its only case requests a page index.
 */
package co.garrebex.speakerconnect.ui.features.library

sealed class LibraryAction {
    data class PageAction(val pageCurrent: Int) : LibraryAction()
}
