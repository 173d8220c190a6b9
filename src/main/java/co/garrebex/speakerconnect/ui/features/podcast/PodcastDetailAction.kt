/*
 * Closed set of podcast detail screen actions, each carrying a nullable Song; because the class is
 * sealed, a when over it can be exhaustive.
 */
package co.garrebex.speakerconnect.ui.features.podcast

import co.garrebex.speakerconnect.data.music.Song
import androidx.navigation.NavHostController

sealed class PodcastDetailAction {
    data class FetchEpisode(val song: Song?) : PodcastDetailAction()
    data class LikeEpisode(val song: Song?) : PodcastDetailAction()
    data class Subscribe(val song: Song?) : PodcastDetailAction()
    /**
     * This is the only action that also carries a NavHostController.
     */
    data class PlayEpisode(
        val songPlay: Song?,
        val navController: NavHostController,
    ) : PodcastDetailAction()
}
