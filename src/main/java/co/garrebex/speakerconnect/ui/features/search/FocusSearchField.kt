package co.garrebex.speakerconnect.ui.features.search

import i1.o_2

/**
 * Must be called from a coroutine; a null focusRequester makes it a no-op.
 */
internal suspend fun focusSearchField(
    focusRequester: o_2?
) {
    focusRequester?.a()
}
