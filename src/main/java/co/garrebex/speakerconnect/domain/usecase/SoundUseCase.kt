/*
 * Gives callers playback control and playback state by passing every call unchanged to the
 * injected SoundRepository, and keeps no state of its own. Commands that change the track (top
 * song, next, previous, play a chosen song) also pass EffectArgs. Queue edits are passed on as
 * well, such as swap, add-next, shuffle and replay. Live state is read through Flows: the current
 * song, replay mode, loading status and suggestions.
 */
package co.garrebex.speakerconnect.domain.usecase

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.repository.SoundRepository
import co.garrebex.speakerconnect.ui.features.play.ReplaySong
import kotlinx.coroutines.flow.Flow

class SoundUseCase(
    private val soundRepository: SoundRepository
) {

    fun playTopSong(effectArgs: EffectArgs) = soundRepository.playTopSong(effectArgs)

    fun playPause() = soundRepository.playPause()

    fun nextSong(effectArgs: EffectArgs) = soundRepository.nextSong(effectArgs)

    fun previousSong(effectArgs: EffectArgs) = soundRepository.previousSong(effectArgs)

    fun closeCast() = soundRepository.closeCast()

    fun updateQueue() = soundRepository.updateQueue()

    fun setReplaySong() = soundRepository.setReplaySong()

    fun swapSong(fromIndex: Int, toIndex: Int) = soundRepository.swapSong(fromIndex, toIndex)

    /**
     * listSong may be null and is forwarded as given, together with the chosen song and its effect
     * arguments.
     */
    fun playSong(song: Song, listSong: List<Song>?, effectArgs: EffectArgs) =
        soundRepository.playSong(song, listSong, effectArgs)

    fun getSongPlayCurrent(): Flow<Song?> = soundRepository.getSongPlayCurrent()

    fun replaySong(): Flow<ReplaySong?> = soundRepository.replaySong()

    fun isLoadingMusic(): Flow<Boolean?> = soundRepository.isLoadingMusic()

    fun getListSuggest(): Flow<List<Song>?> = soundRepository.getListSuggest()

    /**
     * Calling with no argument forwards null; the repository decides what a null shuffle flag
     * means.
     */
    fun shuffle(isShuffle: Boolean? = null) {
        soundRepository.shuffle(isShuffle)
    }

    fun addNextSong(songNext: Song?, album: Album?) = soundRepository.addNextSong(songNext, album)

    fun isShuffle() = soundRepository.isShuffle()

    fun isPreviousSong() = soundRepository.isPreviousSong()

    fun isNextSong() = soundRepository.isNextSong()

    fun isUsageLimit() = soundRepository.isUsageLimit()

}
