/*
 * Copies the mix song list from the tab state into a mutable list held by the caller.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import co.garrebex.speakerconnect.data.music.Song

internal fun applyListSongsMix(
    viewState: State<MusicTabState>,
    musics: MutableState<List<Song>>,
) {
    // Throws if listSongsMix is still null.
    musics.value = viewState.value.listSongsMix!!
}
