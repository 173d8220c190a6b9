/*
 * Events that carry either a new like flag or a new playing song, which may be null.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import co.garrebex.speakerconnect.data.music.Song

sealed class ActionSongEvent {
    data class UpdateLikeOfSong(
        val isLikeOfSong: Boolean,
    ) : ActionSongEvent()

    data class UpdateSongPlaying(
        val songPlaying: Song?,
    ) : ActionSongEvent()
}
