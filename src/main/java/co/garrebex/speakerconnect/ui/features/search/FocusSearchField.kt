/*
 * Asks the search field for focus; a null requester does nothing.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.ui.focus.FocusRequester

internal suspend fun focusSearchField(
    focusRequester: FocusRequester?
) {
    focusRequester?.requestFocus()
}
