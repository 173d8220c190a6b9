/*
 * Draws one song row in a lazy list. It takes the song at the given index and pads its end by the
 * regular spacing. It then places an ItemIdentifySong in a top-start Box, wired to the click and
 * more callbacks.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.res.AppDimens

internal class UISongNormalItem(
    private val songs: List<Song>,
    private val onClick: (Song) -> Unit,
    private val onMore: (Song) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // index must lie within songs, or the lookup throws.
        val song = songs[index]
        val modifier = Modifier.padding(end = AppDimens.regularSpacing)

        Box(modifier, contentAlignment = Alignment.TopStart) {
            // Remembered per onClick, so the wrapper survives recomposition until that callback
            // changes.
            val onClickHandler = remember(onClick) {
                SongClickHandler(onClick)
            }

            ItemIdentifySong(song, onClickHandler, onMore)
        }
    }

}
