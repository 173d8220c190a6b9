/*
 * Closed set of playback commands that a receiver can match exhaustively with a when expression:
 * the objects carry no data, while the three data classes carry a seek position, an optional
 * volume or an EQ dialog visibility flag.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.fluttv.community.Community

sealed class PlayMusicAction {
    object CloseCast : PlayMusicAction()
    object NextSongAction : PlayMusicAction()
    object PreviousSongAction : PlayMusicAction()
    object LikeSong : PlayMusicAction()
    object PlayPauseAction : PlayMusicAction()
    object ShuffleAction : PlayMusicAction()
    object ReplaySongAction : PlayMusicAction()
    data class SeekAction (val seekingInfo: Community.SeekingInfo): PlayMusicAction()
    /**
     * The volume is nullable, so a handler must cover the null case.
     */
    data class VolumeAction (val volume: Float?): PlayMusicAction()
    data class UpdateEqSettingsDialogVisible (val value: Boolean) : PlayMusicAction()
}
