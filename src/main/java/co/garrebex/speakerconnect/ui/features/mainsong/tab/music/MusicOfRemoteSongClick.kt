/*
 * Handles a tap on a song. It first posts a SongsPressed action to the ad-limit view model, then
 * calls playMusic with the tapped song and the current song list. Both steps run on every tap, in
 * that order.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.runtime.MutableState

import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel

import androidx.navigation.NavHostController

internal class MusicOfRemoteSongClick(
    private val limitAdViewModel: LimitAdViewModel,
    private val viewModel: MusicTabViewModel,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val limitUsageState: LimitUsageState,
    private val viewStateConnect: ConnectState,
    private val navController: NavHostController,
    private val musicsDelegate: MutableState<List<Song>>
) : (Song) -> Unit {

    override fun invoke(song: Song) {
        // Posted before playMusic runs, on every tap, whatever playMusic then does.
        limitAdViewModel.postAction(LimitAdAction.SongsPressed)
        // The list is read from musicsDelegate here, so playMusic sees the songs current at tap
        // time.
        playMusic(
            viewModel = viewModel,
            limitUsageViewModel = limitUsageViewModel,
            limitUsageState = limitUsageState,
            viewStateConnect = viewStateConnect,
            song = song,
            listSong = musicsDelegate.value,
            navController = navController
        )
    }
}
