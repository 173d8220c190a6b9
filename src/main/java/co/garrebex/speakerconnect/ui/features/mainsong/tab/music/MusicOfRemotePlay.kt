/*
 * Wraps a no-argument play action. When invoked, it calls playMusic with no specific song and the
 * current song list, along with the view models, connection state and navigation controller it was
 * built with.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.runtime.MutableState

import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel

import androidx.navigation.NavHostController

internal class MusicOfRemotePlay(
    private val viewModel: MusicTabViewModel,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val limitUsageState: LimitUsageState,
    private val viewStateConnect: ConnectState,
    private val navController: NavHostController,
    private val musicsDelegate: MutableState<List<Song>>
) : () -> Unit {
    override fun invoke() {
        // musicsDelegate is read at call time rather than at construction, so playMusic gets the
        // latest list, and song is null.
        playMusic(
            viewModel = viewModel,
            limitUsageViewModel = limitUsageViewModel,
            limitUsageState = limitUsageState,
            viewStateConnect = viewStateConnect,
            song = null,
            listSong = musicsDelegate.value,
            navController = navController
        )
    }
}
