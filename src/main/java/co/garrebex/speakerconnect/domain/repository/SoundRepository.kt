/*
 * Declares the playback-queue contract. Shuffle, next and previous availability, suggestions, the
 * current song, loading, usage limit and replay state are read as Flows, while playing, reordering
 * and queue changes are calls with no return value.
 */
package co.garrebex.speakerconnect.domain.repository

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.ui.features.play.ReplaySong
import kotlinx.coroutines.flow.Flow

interface SoundRepository {

    // Shuffle
    fun shuffle(isShuffle: Boolean? = null)

    fun isShuffle(): Flow<Boolean?>

    // Play next song or previous song
    fun nextSong(args: EffectArgs)

    fun previousSong(args: EffectArgs)

    fun isNextSong(): Flow<Boolean?>

    fun isPreviousSong(): Flow<Boolean?>

    // List suggest
    fun getListSuggest(): Flow<List<Song>?>

    /**
     * isAppend decides whether listSong is added to the current suggestions or replaces them.
     */
    fun setListSuggest(listSong: List<Song>, isAppend: Boolean)

    fun getSongPlayCurrent(): Flow<Song?>

    fun playTopSong(args: EffectArgs)

    fun isLoadingMusic(): Flow<Boolean?>

    /**
     * songs is nullable, so a song can be passed with no list to go with it.
     */
    fun playSong(song: Song, songs: List<Song>?, args: EffectArgs)

    fun addNextSong(song: Song?, album: Album?)

    /**
     * Both indices are plain positions; no range is enforced by the signature.
     */
    fun swapSong(fromIndex: Int, toIndex: Int)

    fun setReplaySong()

    //limit free user

    fun updateQueue()

    fun isUsageLimit(): Flow<Boolean>

    /**
     * setReplaySong takes no argument, and its state is read here as a nullable ReplaySong.
     */
    fun replaySong(): Flow<ReplaySong?>

    //Cast
    fun closeCast()

    //Music player

    fun playPause()
}
