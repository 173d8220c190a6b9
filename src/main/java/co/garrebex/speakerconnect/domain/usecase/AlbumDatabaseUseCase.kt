/*
 * Keeps albums in an ObjectBox store and mirrors them into a StateFlow. On construction it makes
 * sure every name in DatabaseConstant.libraries has a system-default album. It then loads all
 * albums and, on an IO coroutine, reloads the list after each store change and recomputes
 * sizeSongs. The write methods attach the entity before put or remove, and none of them touches
 * the flow directly, so listAlbums only changes through that reload.
 */
package co.garrebex.speakerconnect.domain.usecase

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.data.music.Album_
import co.garrebex.speakerconnect.util.DatabaseConstant
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.toFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class AlbumDatabaseUseCase(
    private val boxStore: BoxStore
) {
    private val TAG = "AlbumDatabaseUseCase"
    private val albumStore = boxStore.boxFor(Album::class.java)

    /**
     * Starts empty and is replaced with a whole new list on each load; listAlbums is its read-only
     * view.
     */
    private val _listAlbums: MutableStateFlow<List<Album>> = MutableStateFlow(mutableListOf())
    var listAlbums: StateFlow<List<Album>> = _listAlbums.asStateFlow()
    /**
     * The emitted class is only a trigger, and the album data is always read again from
     * albumStore.
     */
    val subscribeStore: Flow<Class<Album>> = boxStore.subscribe(Album::class.java).toFlow()

    init {
        //Check init default Album
        if (!checkInitAlbumDefault()) {
            createAlbumDefault()
        }

        // This first load leaves sizeSongs unset; only the subscription reload below fills it.
        _listAlbums.update { albumStore.all }

        CoroutineScope(Dispatchers.IO).launch {
            // Each change notification causes a full read of every album, not just the changed
            // one.
            subscribeStore.collectLatest {
                val list = albumStore.all
                list.forEach {
                    // sizeSongs is the count of the songs relation, so an album with 3 related
                    // songs gets 3.
                    it.sizeSongs = it.songs.size
                }
                _listAlbums.update { list }
            }
        }
    }

    /**
     * Check if default album library album are blank - not init
     */
    private fun checkInitAlbumDefault(): Boolean {
        DatabaseConstant.libraries.forEach {
            // Returns false at the first library name with no album; if all are present, or
            // libraries is empty, the result is true.
            if (albumStore.query(Album_.name.equal(it)).build().find().isEmpty()) return false
        }
        return true
    }

    private fun createAlbumDefault () {
        DatabaseConstant.libraries.forEach { name ->
            // Only the missing ones are made, so the others are not doubled.
            if (albumStore.query(Album_.name.equal(name)).build().find().isNotEmpty()) return@forEach
            // Any name not listed falls back to MIX; the two recent lists and the queue are
            // HIDDEN.
            val albumType = when (name) {
                DatabaseConstant.LIKED_SONGS -> AlbumType.SONG
                DatabaseConstant.SAVED_EPISODE -> AlbumType.PODCAST
                DatabaseConstant.MUSIC -> AlbumType.SONG
                DatabaseConstant.PODCAST_SUBSCRIBE -> AlbumType.PODCAST
                DatabaseConstant.MUSIC_PODCAST -> AlbumType.MIX
                DatabaseConstant.MUSIC_RECENT -> AlbumType.HIDDEN
                DatabaseConstant.PODCAST_RECENT -> AlbumType.HIDDEN
                DatabaseConstant.QUEUE -> AlbumType.HIDDEN
                else -> AlbumType.MIX
            }

            // systemDefault is set here but not by createAlbum(name, albumType), which leaves it
            // out.
            albumStore.put(Album(name = name, albumType = albumType, systemDefault = true))
        }
    }

    fun addOrUpdateAlbum(album: Album) {
        attachAlbum(album)
        albumStore.put(album)
    }

    /**
     * ObjectBox needs an entity attached to its box before relations can be used on an entity that
     * was not loaded from it.
     */
    fun attachAlbum(album: Album) {
        albumStore.attach(album)
    }

    /**
     * Suffixes are tried in order. With "Rock" present, the new album becomes "Rock(2)", and a
     * third "Rock" becomes "Rock(3)".
     */
    fun createAlbum(name: String, albumType: AlbumType = AlbumType.MIX) {
        var newAlbum = Album(name = name, albumType = albumType)

        var suffix = 2
        // Each pass runs one name query, and the loop stops at the first name not yet in the
        // store.
        while (getAlbumByFiled(albumStore, name = newAlbum.name) != null) {
            // The suffix goes on the original name, not on the last name tried, so the results are
            // Rock(2) and Rock(3), never Rock(2)(3).
            newAlbum = Album(name = "$name($suffix)", albumType = albumType)
            suffix++
        }

        albumStore.put(newAlbum)
    }


    /**
     * Removal goes by the entity's id.
     */
    fun deleteAlbum(album: Album) {
        attachAlbum(album)
        albumStore.remove(album)
    }

    fun updateAlbum(album: Album) {
        attachAlbum(album)
        albumStore.put(album)
    }

    /**
     * Unlike the name-based overload, a clashing name makes this call do nothing, and the album is
     * not renamed.
     */
    fun createAlbum(
        album: Album
    ) {
        if (getAlbumByFiled(albumStore, name = album.name) == null) {
            albumStore.put(album)
        }
    }

    companion object {
        /**
         * id wins when both are given, and name is then ignored. With neither, or no match, the
         * result is null; with several matches, the first result is returned.
         */
        fun getAlbumByFiled(
            albumStore: Box<Album>,
            id: Long? = null,
            name: String? = null,
        ): Album? {
            if (id != null) {
                val result = albumStore.query(Album_.idBoxStore.equal(id)).build().find()
                return if (result.isNotEmpty()) result[0] else null
            }

            if (name != null) {
                val result = albumStore.query(Album_.name.equal(name)).build().find()
                return if (result.isNotEmpty()) result[0] else null
            }

            return null
        }
    }
}
