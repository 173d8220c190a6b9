/*
 * Renders the "Soundcloud" row of a lazy song list from the tab state's trending SoundCloud songs.
 * Those songs are mirrored into remembered local state, which an effect keeps in step with the tab
 * state. The mirrored list goes to UISongNormal. Play-all and single-song taps both call
 * playMusic, reading usage and connect state only when tapped. A single-song tap also posts a
 * songs-pressed action to the ad-limit view model first.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import androidx.navigation.NavHostController

/**
 * Construction only captures references; nothing is read until invoke composes or a callback runs,
 * so the same instance stays current across state changes.
 */
internal class SoundcloudItem(
    private val viewState: State<MusicTabState>,
    private val onMore: (Song) -> Unit,
    private val viewModel: MusicTabViewModel,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val navController: NavHostController,
    private val limitUsageState: State<LimitUsageState>,
    private val viewStateConnect: State<ConnectState>,
    private val limitAdViewModel: LimitAdViewModel,
) {
    // Content of the lazy list item.
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // remember evaluates this once per item lifetime, and the !! throws if
        // songsTrendingSoundCloud is still null when the row first composes.
        val musics = remember { mutableStateOf(viewState.value.songsTrendingSoundCloud!!) }

        // A new list value restarts this effect, which overwrites musics; reading viewState.value
        // here also makes the item recompose when the tab state changes.
        LaunchedEffect(viewState.value.songsTrendingSoundCloud) {
            musics.value = viewState.value.songsTrendingSoundCloud!!
        }

        // Both callbacks pass musics.value as read at tap time; onPlayAll sends song = null, and
        // onClick sends the tapped song.
        UISongNormal(
            title = "Soundcloud",
            songs = musics.value,
            onMore = onMore,
            onPlayAll = {
                playMusic(
                    viewModel = viewModel,
                    limitUsageViewModel = limitUsageViewModel,
                    limitUsageState = limitUsageState.value,
                    viewStateConnect = viewStateConnect.value,
                    song = null,
                    listSong = musics.value,
                    navController = navController,
                )
            },
            onClick = {
                limitAdViewModel.postAction(LimitAdAction.SongsPressed)
                playMusic(
                    viewModel = viewModel,
                    limitUsageViewModel = limitUsageViewModel,
                    limitUsageState = limitUsageState.value,
                    viewStateConnect = viewStateConnect.value,
                    song = it,
                    listSong = musics.value,
                    navController = navController,
                )
            },
        )
    }
}
