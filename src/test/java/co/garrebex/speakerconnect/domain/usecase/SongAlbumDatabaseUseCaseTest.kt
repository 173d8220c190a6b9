package co.garrebex.speakerconnect.domain.usecase

import android.app.Application
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.ui.features.listsong.sortQueue
import io.objectbox.BoxStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SongAlbumDatabaseUseCaseTest {
    @get:Rule
    val folder = TemporaryFolder()
    /** objectbox-linux ships only an x86-64 library: elsewhere the store cannot open, and the test checks that this is why. */
    private fun openStore(): BoxStore? = try {
        MyObjectBox.builder().directory(folder.newFolder()).build()
    } catch (e: LinkageError) {
        assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        null
    }

    // The store stays open: the use cases keep collecting its changes on their own scopes, which
    // close() would wait for.

    private fun song(id: String) = Song(
        idSong = id, name = id, urlBeforePlay = null, urlPlay = null, thumbnail = null,
        artistSong = null, songType = SongType.YOUTUBE_MUSIC
    )

    /** "Play next" puts the song at the head of the stored queue, ahead of songs queued before it. */
    @Test
    fun topQueueSongSortsFirst() {
        val store = openStore() ?: return
        val albums = AlbumDatabaseUseCase(store)
        val queue = SongAlbumDatabaseUseCase(store, albums, SongDatabaseUseCase(store))
        queue.addOrUpdateQueueSong(song("queued"))
        queue.addOrUpdateTopQueueSong(song("next"))

        assertEquals(listOf("next", "queued"), queue.getQueueMusic()!!.songs.sortQueue().map { it.idSong })
    }

    /** A song stored with no type reads back with none. */
    @Test
    fun aSongWithNoTypeReadsBack() {
        val store = openStore() ?: return
        val queue = SongAlbumDatabaseUseCase(store, AlbumDatabaseUseCase(store), SongDatabaseUseCase(store))
        queue.addOrUpdateQueueSong(song("untyped").copy(songType = null))

        assertEquals(listOf(null), queue.getQueueMusic()!!.songs.map { it.songType })
    }
}
