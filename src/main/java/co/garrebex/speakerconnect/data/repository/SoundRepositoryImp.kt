/*
 * Implements SoundRepository by forwarding each call to one SoundServiceApi, keeping the argument
 * order and returning the service's flows directly. Play, top, next and previous commands carry
 * the caller's EffectArgs through. Queue edits and shuffle go through without EffectArgs. No state
 * or checks live here, so null lists, null songs and indexes reach the service unchanged.
 */
package co.garrebex.speakerconnect.data.repository

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.repository.SoundRepository
import co.garrebex.speakerconnect.soundmanager.SoundServiceApi
import co.garrebex.speakerconnect.ui.features.play.ReplaySong

import kotlinx.coroutines.flow.Flow

class SoundRepositoryImp(
    private val soundServiceApi: SoundServiceApi,
): SoundRepository {

    override fun setListSuggest(listSongs: List<Song>, fromStart: Boolean) {
        soundServiceApi.setListSuggest(listSongs, fromStart)
    }

    /**
     * A null listSongs is passed on as null, and the service decides what queue, if any, goes with
     * the song.
     */
    override fun playSong(song: Song, listSongs: List<Song>?, effectArgs: EffectArgs) {
        soundServiceApi.playSong(song, listSongs, effectArgs)
    }

    override fun playTopSong(effectArgs: EffectArgs) {
        soundServiceApi.playTopSong(effectArgs)
    }

    override fun nextSong(effectArgs: EffectArgs) {
        soundServiceApi.nextSong(effectArgs)
    }

    override fun previousSong(effectArgs: EffectArgs) {
        soundServiceApi.previousSong(effectArgs)
    }

    /**
     * A null isShuffle is forwarded as is rather than turned into true or false.
     */
    override fun shuffle(isShuffle: Boolean?) {
        soundServiceApi.shuffle(isShuffle)
    }

    override fun setReplaySong() {
        soundServiceApi.setReplaySong()
    }

    override fun replaySong(): Flow<ReplaySong?> {
        return soundServiceApi.replaySong()
    }

    override fun isShuffle(): Flow<Boolean?> {
        return soundServiceApi.isShuffle()
    }

    override fun isNextSong(): Flow<Boolean?> {
        return soundServiceApi.isNextSong()
    }

    override fun isPreviousSong(): Flow<Boolean?> {
        return soundServiceApi.isPreviousSong()
    }

    /**
     * isUsageLimit forwards to the service's isLimitUsage; the names differ but the Flow<Boolean>
     * passes through unchanged.
     */
    override fun isUsageLimit(): Flow<Boolean> {
        return soundServiceApi.isLimitUsage()
    }

    override fun playPause() {
        soundServiceApi.playPause()
    }

    override fun closeCast() {
        soundServiceApi.closeCast()
    }

    override fun getListSuggest(): Flow<List<Song>?> {
        return soundServiceApi.getListSuggest()
    }

    /**
     * oldIndex and newIndex are not range-checked here, so bounds handling is up to the service.
     */
    override fun swapSong(oldIndex: Int, newIndex: Int) {
        soundServiceApi.swapSong(oldIndex, newIndex)
    }

    override fun updateQueue() {
        soundServiceApi.updateQueue()
    }

    /**
     * song and album may each be null and are forwarded together; which one applies is for the
     * service to decide.
     */
    override fun addNextSong(song: Song?, album: Album?) {
        soundServiceApi.addNextSong(song, album)
    }

    override fun getSongPlayCurrent(): Flow<Song?> {
        return soundServiceApi.getSongPlayCurrent()
    }

    override fun isLoadingMusic(): Flow<Boolean?> {
        return soundServiceApi.isLoadingMusic()
    }
}
