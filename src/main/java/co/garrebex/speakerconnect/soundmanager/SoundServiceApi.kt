/*
 * Splits into commands that return nothing and Flow getters such as getSongPlayCurrent, isShuffle
 * and getListSuggest, which let callers observe the player. Every flow except isLimitUsage carries
 * nullable values. playSong, playTopSong, nextSong and previousSong each take the EffectArgs to
 * apply.
 */
package co.garrebex.speakerconnect.soundmanager

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.ui.features.play.ReplaySong
import kotlinx.coroutines.flow.Flow

/**
 * Playback and queue of the song player: SoundService implements it, SoundRepositoryImp calls it.
 */
interface SoundServiceApi {

    fun setListSuggest(listSongs: List<Song>, flag: Boolean)

    fun playSong(song: Song, listSuggest: List<Song>?, effectArgs: EffectArgs)

    fun playTopSong(effectArgs: EffectArgs)

    fun nextSong(effectArgs: EffectArgs)

    fun previousSong(effectArgs: EffectArgs)

    fun shuffle(isShuffle: Boolean?)

    fun setReplaySong()

    fun replaySong(): Flow<ReplaySong?>

    fun isShuffle(): Flow<Boolean?>

    fun isNextSong(): Flow<Boolean?>

    fun isPreviousSong(): Flow<Boolean?>

    fun isLimitUsage(): Flow<Boolean>

    fun playPause()

    fun closeCast()

    fun getListSuggest(): Flow<List<Song>?>

    fun swapSong(from: Int, to: Int)

    fun updateQueue()

    fun addNextSong(song: Song?, album: Album?)

    fun getSongPlayCurrent(): Flow<Song?>

    fun isLoadingMusic(): Flow<Boolean?>
}
