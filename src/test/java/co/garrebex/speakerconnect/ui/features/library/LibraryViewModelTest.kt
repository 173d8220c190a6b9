/*
 * Checks how LibraryViewModel sorts albums from a fresh box store into its tabs. openStore builds
 * the store in a new temporary folder or, off x86-64, returns null so the test ends early. await
 * drains the main looper and polls a condition until it holds or ten seconds pass.
 */
package co.garrebex.speakerconnect.ui.features.library

import android.app.Application
import android.os.Looper
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import io.objectbox.BoxStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** objectbox-linux ships only an x86-64 library: elsewhere the store cannot open, and the test checks that this is why. */
    private fun openStore(): BoxStore? = try {
        MyObjectBox.builder().directory(folder.newFolder()).build()
    } catch (e: LinkageError) {
        assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        null
    }

    /**
     * Each round runs the main looper's pending work before testing done, so updates posted there
     * are seen. The assertion fails only once the deadline has passed with done still false;
     * between rounds the loop sleeps 20 ms.
     */
    private fun await(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
            Thread.sleep(20)
        }
    }

    /** The three tabs: music keeps song albums and mixes but the recents, podcast keeps podcasts and mixes, all hides only hidden ones. */
    @Test
    fun eachTabListsTheAlbumsOfItsKind() {
        val store = openStore() ?: return
        val albums = AlbumDatabaseUseCase(store)
        // Built before the two albums are created; the wait below covers both its tabs and those
        // albums.
        val viewModel = LibraryViewModel(albums)
        albums.createAlbum("Road trip", AlbumType.SONG)
        albums.createAlbum("Morning news", AlbumType.PODCAST)
        await("the tabs and the created albums") {
            viewModel.viewState.value.let { it.listTabs.isNotEmpty() && it.listAllLibrary.any { album -> album.name == "Morning news" } }
        }

        val state = viewModel.viewState.value
        assertEquals(listOf("Library", "Music", "Podcast"), state.listTabs.map { it.title })
        assertTrue(state.listMusicLibrary.any { it.name == "Road trip" })
        assertFalse(state.listMusicLibrary.any { it.name == "Morning news" })
        assertTrue(state.listPodcastLibrary.any { it.name == "Morning news" })
        assertFalse(state.listPodcastLibrary.any { it.name == "Road trip" })
        // No hidden album may appear in the full list, and the music list may hold neither podcast
        // nor hidden albums.
        assertFalse(state.listAllLibrary.any { it.albumType == AlbumType.HIDDEN })
        assertTrue(state.listMusicLibrary.none { it.albumType == AlbumType.PODCAST || it.albumType == AlbumType.HIDDEN })
    }
}
