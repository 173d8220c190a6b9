/*
 * Packages the music tab's play-all call as a function object that can be passed wherever a () ->
 * Unit callback is expected. It captures state holders and reads their values only when invoked.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import androidx.navigation.NavHostController

private class MusicTabPlayAllAction(
    private val viewModel: MusicTabViewModel,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val navController: NavHostController,
    private val musics: MutableState<List<Song>>,
    private val limitUsageState: State<LimitUsageState>,
    private val viewStateConnect: State<ConnectState>,
) : () -> Unit {
    /**
     * Each call reads limitUsageState, viewStateConnect and musics afresh, so a change made after
     * construction still affects the next tap.
     */
    override fun invoke() {
        // song = null hands playMusic no single song, only the current list.
        playMusic(
            viewModel = viewModel,
            limitUsageViewModel = limitUsageViewModel,
            limitUsageState = limitUsageState.value,
            viewStateConnect = viewStateConnect.value,
            song = null,
            listSong = musics.value,
            navController = navController,
        )
    }
}
