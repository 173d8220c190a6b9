/*
 * Checks SearchViewModel against a real ObjectBox store that lives in a temporary folder. Actions
 * are posted, the main looper is pumped until the view state shows their effect, and then both the
 * state and the SearchLocal box are compared. Where the native library cannot load, openStore
 * returns null and the test ends early without failing.
 */
package co.garrebex.speakerconnect.ui.features.search

import android.app.Application
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.search.SearchLocal
import co.garrebex.speakerconnect.domain.usecase.LocalSearchDatabaseUseCase
import io.objectbox.BoxStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** objectbox-linux ships only an x86-64 library: elsewhere the store cannot open, and the test checks that this is why. */
    private fun openStore(): BoxStore? = try {
        // Each call makes a new subfolder of the rule's folder, so every store starts empty.
        MyObjectBox.builder().directory(folder.newFolder()).build()
    } catch (e: LinkageError) {
        // A LinkageError is accepted only off x86-64; on amd64 or x86_64 this assert fails, so a
        // real load failure there is not skipped.
        assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        null
    }

    /**
     * Idles the main looper between polls so that work the view model posts there can run; after
     * 10 s, withTimeout throws and fails the test.
     */
    private fun waitFor(check: () -> Boolean) = runBlocking {
        withTimeout(10_000) { while (!check()) { ShadowLooper.idleMainLooper(); delay(20) } }
    }

    /** A query is searched and kept once in the SearchLocal box; blanks are ignored; cancelling keeps the history; removing drops it. */
    @Test
    fun queriesAreStoredOnceAndRemovable() {
        val store = openStore() ?: return
        val model = SearchViewModel(LocalSearchDatabaseUseCase(store))
        val box = store.boxFor(SearchLocal::class.java)

        // The same word is posted twice with a whitespace-only query between them; the box must
        // end with exactly one row.
        model.postAction(SearchAction.SearchSong("lofi"))
        model.postAction(SearchAction.SearchSong("   "))
        model.postAction(SearchAction.SearchSong("lofi"))
        // Both conditions are waited for before the box is read directly.
        waitFor { model.viewState.value.listSearch.isNotEmpty() && model.viewState.value.searching }
        assertEquals(listOf("lofi"), box.all.map { it.textSearch })
        assertEquals("lofi", model.viewState.value.textSearch)
        // The tab titles are checked in this order.
        assertEquals(listOf("Youtube", "Sound Cloud", "Podcast"), model.viewState.value.listTabs.map { it.title })

        model.postAction(SearchAction.CancelSearch)
        waitFor { !model.viewState.value.searching }
        assertEquals("", model.viewState.value.textSearch)
        assertEquals(listOf("lofi"), model.viewState.value.listSearch.map { it.textSearch })

        // single() throws unless the history holds exactly one entry.
        model.postAction(SearchAction.RemoveLocalSearch(model.viewState.value.listSearch.single()))
        waitFor { model.viewState.value.listSearch.isEmpty() }
        assertTrue(box.isEmpty)
    }
}
