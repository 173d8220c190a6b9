/*
 * Checks that the app's ObjectBox entities store and read back: songs and albums with their
 * relation seen from either side, a preset under an id set by hand, and a search entry with a null
 * date. Each test opens a store in a fresh temporary folder through openStore. openStore records
 * the store in the store field, so the @After method closes it. When the native library cannot
 * load, openStore returns null and the test returns early and passes.
 */
package co.garrebex.speakerconnect.data

import android.app.Application
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.data.search.SearchLocal
import co.garrebex.speakerconnect.data.sound_effect.Preset
import io.objectbox.BoxStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyObjectBoxTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var store: BoxStore? = null

    /**
     * objectbox-linux ships only an x86-64 library: on another machine the store cannot open, and
     * the test ends there after checking that this is why.
     */
    private fun openStore(): BoxStore? = try {
        // A new folder for each store, so tests never share data.
        MyObjectBox.builder().directory(folder.newFolder()).build().also { store = it }
    } catch (e: LinkageError) {
        // The failure is accepted only off x86-64; on amd64 or x86_64 this assert fails the test.
        assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        null
    }

    @After
    fun close() {
        // Null when the store never opened.
        store?.close()
    }

    @Test
    fun songAndAlbumStoreWithTheirRelation() {
        // Returns early, and passes, on a machine where the store cannot open.
        val store = openStore() ?: return
        val album = Album(name = "Mix", albumType = AlbumType.MIX)
        store.boxFor(Album::class.java).put(album)
        val song = Song(
            idSong = "yt1", name = "Song", urlBeforePlay = null, urlPlay = "http://127.0.0.1/a.mp3",
            thumbnail = null, artistSong = ArtistSong("a1", "Artist", "cover"),
            songType = SongType.PODCAST, duration = 61_000L
        )
        // The relation is set from the song's side only. Reading the album's songs below checks
        // that it is seen from the album's side too.
        song.albums.add(album)
        store.boxFor(Song::class.java).put(song)

        // put filled album.idBoxStore with the id the store gave it.
        val readAlbum = store.boxFor(Album::class.java).get(album.idBoxStore)
        assertEquals(AlbumType.MIX, readAlbum.albumType)
        val readSong = readAlbum.songs.single()
        assertEquals(song, readSong)
        assertEquals("Mix", readSong.albums.single().name)
    }

    @Test
    fun presetKeepsAssignedIdAndBandsAndSearchHistoryStores() {
        val store = openStore() ?: return
        // An id set before put is kept, so the preset is read back under 100.
        val preset = Preset.defaultPreset().copy(idBoxStore = 100)
        store.boxFor(Preset::class.java).put(preset)
        assertEquals(preset, store.boxFor(Preset::class.java).get(100))

        val search = SearchLocal(textSearch = "jazz", date = null)
        store.boxFor(SearchLocal::class.java).put(search)
        val read = store.boxFor(SearchLocal::class.java).get(search.idBoxStore)
        assertEquals("jazz", read.textSearch)
        // A null date survives the round trip as null.
        assertNull(read.date)
    }
}
