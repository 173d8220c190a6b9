/*
 * Holds one immutable snapshot of the play screen: device volume, seek and playback info, the
 * current song, navigation, shuffle and repeat flags, and dialog and cast visibility.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.fluttv.community.Community
import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.Song

data class PlayMusicState(
    val volumeInfo: Community.VolumeInfo? = null,
    val mediaSeekingInfo: Community.SeekingInfo? = null,
    val mediaStateInfo: Community.StateInfo? = null,
    val songPlaying: Song? = null,
    val isNext: Boolean = false,
    val isPrevious: Boolean = false,
    val isShuffle: Boolean = false,
    val replaySong: ReplaySong = ReplaySong.NONE,
    val isLoadingMusic: Boolean = true,
    val isEQSupported: Boolean = true,
    val eQSettingsDialogVisible: Boolean = false,
    val isConnectCastToSpeaker: Boolean = false,
) : BaseState()
