/*
 * Keeps the song lists of named albums (queue, recent music and podcasts, liked songs, saved
 * episodes) and of any given album in an ObjectBox store. Each public method first looks up its
 * album with AlbumDatabaseUseCase.getAlbumByFiled, by a DatabaseConstant name or by box id, and
 * does nothing if that returns null. Private helpers then edit album.songs and save the album
 * through albumDatabaseUseCase.addOrUpdateAlbum. Songs are matched by idSong, so a song already in
 * the list is removed and a fresh copy is appended rather than a second entry added. Every Song is
 * passed to songDatabaseUseCase.attachSong before it is added to or removed from a list.
 */
package co.garrebex.speakerconnect.domain.usecase

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.util.DatabaseConstant

import io.objectbox.BoxStore

class SongAlbumDatabaseUseCase(
    private val boxStore: BoxStore,
    private val albumDatabaseUseCase: AlbumDatabaseUseCase,
    private val songDatabaseUseCase: SongDatabaseUseCase
) {

    private val TAG = "SongAlbumDatabaseUseCase"


    /**
     * Album box the lookups read from; the album is saved through albumDatabaseUseCase, not
     * through this box.
     */
    private var albumStore = boxStore.boxFor(Album::class.java)

    /**
     * Adds a song to the album or moves it to the end, then saves the album once at the end.
     */
    private fun addSong(
        album: Album,
        song: Song
    ) {
        // idSong, not the box id, decides whether the song is already in the album, so copies with
        // different box ids still count as the same song.
        val index = album.songs.indexOfFirst {
            it.idSong == song.idSong
        }

        if (index < 0) {
            // An id of 0 tells ObjectBox to store the copy as a new Song row with a newly assigned
            // id when the album is saved.
            val songRemake = song.copy(idBoxStore = 0)
            songDatabaseUseCase.attachSong(songRemake)
            album.songs.add(songRemake)
        } else {
            // Existing entry: remove it and save before appending the copy, so the removal is
            // stored first; a song at index 2 of a five-song list ends up at index 4.
            val songOld = album.songs[index]
            songDatabaseUseCase.attachSong(songOld)
            album.songs.remove(songOld)
            albumDatabaseUseCase.addOrUpdateAlbum(album)
            val songRemake = song.copy(idBoxStore = 0)
            songDatabaseUseCase.attachSong(songRemake)
            album.songs.add(songRemake)
        }
        albumDatabaseUseCase.addOrUpdateAlbum(album)
    }

    /**
     * Like addSong, but every added copy gets indexOfQueue = 1, and the album is saved after each song
     * rather than once at the end.
     */
    private fun addTopListSongs(
        album: Album,
        listSong: List<Song>
    ) {
        // The album is saved after every step, so a failure partway through leaves the earlier
        // songs already stored.
        listSong.forEach { song ->
            val index = album.songs.indexOfFirst {
                it.idSong == song.idSong
            }

            if (index < 0) {
                val songRemake = song.copy(idBoxStore = 0,indexOfQueue = 1L)
                songDatabaseUseCase.attachSong(songRemake)
                album.songs.add(songRemake)
                albumDatabaseUseCase.addOrUpdateAlbum(album)
            } else {
                val songOld = album.songs[index]
                songDatabaseUseCase.attachSong(songOld)
                album.songs.remove(songOld)
                albumDatabaseUseCase.addOrUpdateAlbum(album)
                val songRemake = song.copy(idBoxStore = 0,indexOfQueue = 1)
                songDatabaseUseCase.attachSong(songRemake)
                album.songs.add(songRemake)
                albumDatabaseUseCase.addOrUpdateAlbum(album)

            }
        }
    }

    /**
     * Single-song form of addTopListSongs: the copy gets indexOfQueue = 1 and the album is saved once.
     */
    private fun addTopSong(
        album: Album,
        song: Song
    ) {
        val index = album.songs.indexOfFirst {
            it.idSong == song.idSong
        }



        if (index < 0) {
            val newSong = song.copy(idBoxStore = 0,indexOfQueue = 1)
            songDatabaseUseCase.attachSong(newSong)
            album.songs.add(newSong)

        } else {
            val songOld = album.songs[index]
            songDatabaseUseCase.attachSong(songOld)
            album.songs.remove(songOld)
            val songRemake = song.copy(idBoxStore = 0,indexOfQueue = 1)
            songDatabaseUseCase.attachSong(songRemake)
            album.songs.add(songRemake)

        }
        albumDatabaseUseCase.addOrUpdateAlbum(album)
    }

    /**
     * Empties the song list and saves the album.
     */
    private fun clearSongOfAlbum(
        album: Album
    ) {
        album.songs.clear()
        albumDatabaseUseCase.addOrUpdateAlbum(album)
    }

    /**
     * Only the QUEUE album is changed.
     */
    fun addOrUpdateListTopQueueSong(song: List<Song>) {
        val album = AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = DatabaseConstant.QUEUE
        )
        if (album != null) {
            addTopListSongs(album, song)
        }
    }

    fun addOrUpdateQueueSong(
        song: Song
    ) {
        val album = AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = DatabaseConstant.QUEUE
        )
        if (album != null) {
            addSong(album, song)
        }
    }

    fun addOrUpdateRecentAlbum(
        song: Song
    ) {

        // PODCAST and GROUP_PODCAST go to the podcast recent list; every other type, including
        // null, goes to the music recent list.
        val name = if (song.songType == SongType.PODCAST || song.songType == SongType.GROUP_PODCAST) {
            DatabaseConstant.PODCAST_RECENT
        } else {
            DatabaseConstant.MUSIC_RECENT
        }


        val album = AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = name
        )
        if (album != null) {
            addSong(album, song)
        }
    }

    fun addOrUpdateTopQueueSong(
        song: Song
    ) {
        val album = AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = DatabaseConstant.QUEUE
        )
        if (album != null) {
            addTopSong(album, song)

        }
    }

    /**
     * The album is looked up again by its idBoxStore, so songs go to the stored album and the
     * passed object is not edited; an album with no stored row is skipped.
     */
    fun addSongToAlbum(
        song: Song,
        album: Album
    ) {
        val albumNormal = AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            id = album.idBoxStore
        )
        if (albumNormal != null) {
            addSong(albumNormal, song)
        }
    }

    fun clearAllQueue() {
        val album = AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = DatabaseConstant.QUEUE
        )
        if (album != null) {
            clearSongOfAlbum(album)
        }

    }

    /**
     * Removes the list element equal to the given song (data class equality over all fields), so a
     * copy with another idBoxStore or indexOfQueue is not removed.
     */
    fun clearSongOfQueue(
        song: Song
    ) {

        val album = AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = DatabaseConstant.QUEUE
        )
        if (album != null) {
            songDatabaseUseCase.attachSong(song)
            album.songs.remove(song)
            albumDatabaseUseCase.addOrUpdateAlbum(album)
        }
    }

    /**
     * Returns null when no album has that name.
     */
    fun getAlbumFormName(
        name: String
    ): Album? {

        return AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = name
        )
    }

    fun getLikeMusic(): Album? {
        return AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = DatabaseConstant.LIKED_SONGS
        )
    }

    fun getLikePodcast(): Album? {
        return AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = DatabaseConstant.SAVED_EPISODE
        )
    }

    fun getQueueMusic(): Album? {
        return AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = DatabaseConstant.QUEUE
        )
    }

    fun getRecentPodcast(): Album? {
        return AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = DatabaseConstant.PODCAST_RECENT
        )
    }

    /**
     * SOUND_COULD and YOUTUBE_MUSIC songs go to LIKED_SONGS; any other type, such as a podcast,
     * goes to SAVED_EPISODE.
     */
    fun likeSong(song: Song) {
        val name = if (song.songType == SongType.SOUND_COULD || song.songType == SongType.YOUTUBE_MUSIC) {
            DatabaseConstant.LIKED_SONGS
        } else {
            DatabaseConstant.SAVED_EPISODE
        }
        val album = AlbumDatabaseUseCase.getAlbumByFiled(albumStore, name = name)
        if (album != null) {
            addSong(album, song)
        }
    }

    /**
     * Picks the album with the same type rule as likeSong, so unliking a song undoes its like.
     */
    fun unLikeSong(song: Song) {
        val name = if (song.songType == SongType.SOUND_COULD || song.songType == SongType.YOUTUBE_MUSIC) {
            DatabaseConstant.LIKED_SONGS
        } else {
            DatabaseConstant.SAVED_EPISODE
        }
        val album = AlbumDatabaseUseCase.getAlbumByFiled(albumStore, name = name)
        if (album != null) {
            // Only the first entry with a matching idSong is removed, and it is removed by its box
            // id.
            val listSong = album.songs.filter {
                it.idSong == song.idSong
            }
            if (listSong.isNotEmpty()) {
                songDatabaseUseCase.attachSong(listSong[0])
                album.songs.removeById(listSong[0].idBoxStore)
                albumDatabaseUseCase.addOrUpdateAlbum(album)

            }
        }
    }

    /**
     * List form; the songs go through the list addSong below, so a song not yet in the queue is
     * added as given, without resetting its box id.
     */
    fun addOrUpdateQueueSong(
        song: List<Song>
    ) {
        val album = AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = DatabaseConstant.QUEUE
        )
        if (album != null) {
            addSong(album, song)
        }
    }

    /**
     * List form; every song goes to LIKED_SONGS whatever its type.
     */
    fun likeSong(
        songs: List<Song>
    ) {
        val album = AlbumDatabaseUseCase.getAlbumByFiled(
            albumStore,
            name = DatabaseConstant.LIKED_SONGS
        )
        if (album != null) {
            addSong(album, songs)
        }
    }

    /**
     * For a new idSong the song is added as passed, keeping its idBoxStore; an existing idSong is
     * replaced by a copy with id 0. The album is saved after each replacement and once at the end.
     */
    private fun addSong(
        album: Album,
        listSong: List<Song>
    ) {
        listSong.forEach { song ->
            val index = album.songs.indexOfFirst {
                it.idSong == song.idSong
            }

            if (index < 0) {
                songDatabaseUseCase.attachSong(song)
                album.songs.add(song)
            } else {
                val songOld = album.songs[index]
                songDatabaseUseCase.attachSong(songOld)
                album.songs.remove(songOld)
                albumDatabaseUseCase.addOrUpdateAlbum(album)
                val songRemake = song.copy(idBoxStore = 0)
                songDatabaseUseCase.attachSong(songRemake)
                album.songs.add(songRemake)
            }
        }
        albumDatabaseUseCase.addOrUpdateAlbum(album)
    }
}
