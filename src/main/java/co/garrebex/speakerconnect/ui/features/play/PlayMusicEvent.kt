/*
 * Closed set of state updates, each data class carrying exactly one new value, so a receiver can
 * match them exhaustively with a when expression and apply each to a single field.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.fluttv.community.Community
import co.garrebex.speakerconnect.data.music.Song

sealed class PlayMusicEvent {
    /**
     * The Community payloads and the song may be null, while the Boolean flags and the ReplaySong
     * value are never null.
     */
    data class UpdateSeekingInfo(val mediaSeekingInfo: Community.SeekingInfo?) : PlayMusicEvent()
    data class UpdateSongPlaying(val songPlaying: Song?) : PlayMusicEvent()
    data class UpdateIsLoadingMusic(val isLoadingMusic: Boolean) : PlayMusicEvent()
    data class UpdateIsShuffle(val isShuffle: Boolean) : PlayMusicEvent()
    data class UpdateIsPrevious(val isPrevious: Boolean) : PlayMusicEvent()
    data class UpdateIsNext(val isNext: Boolean) : PlayMusicEvent()
    data class UpdateReplaySong(val replaySong: ReplaySong) : PlayMusicEvent()
    data class UpdateVolumeInfo(val volumeInfo: Community.VolumeInfo?) : PlayMusicEvent()
    data class UpdateMediaStateInfo(val mediaStateInfo: Community.StateInfo?) : PlayMusicEvent()
}
