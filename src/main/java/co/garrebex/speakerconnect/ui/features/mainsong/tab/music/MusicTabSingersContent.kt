/*
 * Shows the singers row through UISingers and forwards see-all presses. For a tapped artist, it
 * opens that artist's detail and reports SongsPressed to the ad limiter.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel

@Composable
internal fun LazyItemScope.MusicTabSingersContent(
    viewState: State<MusicTabState>,
    onSeeAllSinger: () -> Unit,
    onDetailSinger: (ArtistSong) -> Unit,
    limitAdViewModel: LimitAdViewModel,
) {
    // artistSongs must be non-null here or !! throws; the detail callback runs before the ad
    // action is posted.
    UISingers(onSeeAllSinger, viewState.value.artistSongs!!) {
        onDetailSinger(it)
        limitAdViewModel.postAction(LimitAdAction.SongsPressed)
    }
}
