/*
 * Draws one singer cell in a lazy list: the artist at the given index, shown as a 128 dp
 * ItemSinger that reports clicks to onDetailSinger.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.garrebex.speakerconnect.data.music.ArtistSong

internal class UISingersItem(
    private val artistSongs: List<ArtistSong>,
    private val onDetailSinger: (ArtistSong) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within artistSongs, or the lookup throws.
        val singer = artistSongs[index]
        val modifier = Modifier.size(128.dp)
        // Keyed on onDetailSinger, so the wrapper is rebuilt only when that callback changes.
        val singerClickHandler = remember(onDetailSinger) {
            SingerClickHandler(onDetailSinger)
        }

        ItemSinger(
            modifier = modifier,
            artistSong = singer,
            onClick = singerClickHandler
        )
    }

}
