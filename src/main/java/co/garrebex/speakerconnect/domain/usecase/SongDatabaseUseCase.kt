/*
 * Wraps the ObjectBox Song box. It exposes every stored song as a StateFlow that is reloaded on
 * each change to the box, and offers put, lookup and removal helpers. addOrUpdateSong upserts by
 * idSong instead of by box id.
 */
package co.garrebex.speakerconnect.domain.usecase

import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.Song_

import io.objectbox.BoxStore
import io.objectbox.kotlin.toFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

class SongDatabaseUseCase(
    private val boxStore: BoxStore,
) {

    private val TAG = "SongDatabaseUseCase"

    private var songStore = boxStore.boxFor(Song::class.java)

   /**
    * Holds the result of the latest getAll; callers read it through listSongs.
    */
   private var _listSongs = MutableStateFlow<List<Song>>(arrayListOf())

    var listSongs = _listSongs.asStateFlow()

    /**
     * Emits each time a Song transaction is committed; collectLatest cancels an unfinished reload
     * when a newer change arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val subscribeStore =
        boxStore.subscribe(Song::class.java).toFlow()

    init {
        // Reload the song list whenever the Song box changes
        CoroutineScope(Dispatchers.IO).launch {
            subscribeStore.collectLatest {
                _listSongs.update {
                    songStore.getAll()
                }
            }
        }
        // Loads the list once on the calling thread, so listSongs has data before the first change
        // event arrives.
        _listSongs.update {
            songStore.getAll()
        }
    }

    fun addOrUpdateSong(
        song: Song
    ) {
        // Songs with a null idSong are ignored and not stored.
        if (song.idSong != null) {
            val query = songStore.query(
                Song_.idSong.equal(
                    song.idSong!!
                )
            ).build()
            val result = query.find()

            if (result.isNotEmpty()) {
                // A stored row with the same idSong is overwritten by putting the song with that
                // row's box id; only the first match is used.
                val songRemove = song.copy(idBoxStore = result[0].idBoxStore)
                songStore.put(songRemove)

            } else {
                songStore.put(song)
            }
            query.close()
        }
    }

    fun attachSong(song: Song) {
        songStore.attach(song)

    }

    /**
     * Cold flow: each collection reads the box once and emits null when no song has that box id.
     */
    fun getSongById(
        id: Long
    ): Flow<Song?> = flow {
        emit(songStore.get(id))
    }

    /**
     * The argument is the box id, not idSong.
     */
    fun removeSong(
        song: Long
    ) {
        songStore.remove(song)

    }
}
