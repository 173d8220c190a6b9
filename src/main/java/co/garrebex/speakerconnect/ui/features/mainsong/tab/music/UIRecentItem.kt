package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import co.garrebex.speakerconnect.data.music.Song

private class UIRecentItem(
    private val onClick: (Song) -> Unit,
    private val onMore: (Song) -> Unit,
    private val songs: List<Song>,
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // Cached by songs and index: the song is read again when either changes while this
        // item is composed. index must be within songs.
        val song = remember(songs, index) { songs[index] }
        ItemRecentMusic(song, onClick = { song ->
            onClick(song)
        }, onMore)
    }
}
