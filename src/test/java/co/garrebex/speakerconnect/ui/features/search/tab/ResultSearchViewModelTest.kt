/*
 * Before each test, a StandInWebServer is started and MLSearchHosts.server is pointed at its base,
 * so the search kits query it; after each test it is closed and the host is reset to null.
 * ResultSearchViewModel is built over ObjectBox-backed use cases and over a SoundUseCase whose API
 * only records calls. The test checks the YouTube tab first and then the podcast tab for one word,
 * while SearchViewModel stores that word.
 */
package co.garrebex.speakerconnect.ui.features.search.tab

import android.app.Application
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.data.repository.SoundRepositoryImp
import co.garrebex.speakerconnect.data.repository.recordingApi
import co.garrebex.speakerconnect.data.search.SearchLocal
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.LocalSearchDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SongDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import co.garrebex.speakerconnect.soundmanager.SoundServiceApi
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabType
import co.garrebex.speakerconnect.ui.features.search.SearchAction
import co.garrebex.speakerconnect.ui.features.search.SearchViewModel
import io.objectbox.BoxStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.web.StandInWebServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResultSearchViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Set in startServer before each test, and closed in stopServer.
     */
    private lateinit var server: StandInWebServer

    @Before
    fun startServer() {
        server = StandInWebServer.start()
        // MLSearchHosts.server is shared by the whole process; it is reset to null after each test
        // so that a closed server's address is not left behind.
        MLSearchHosts.server = server.base
    }

    @After
    fun stopServer() {
        server.close()
        MLSearchHosts.server = null
    }

    /** objectbox-linux ships only an x86-64 library: elsewhere the store cannot open, and the test checks that this is why. */
    private fun openStore(): BoxStore? = try {
        MyObjectBox.builder().directory(folder.newFolder()).build()
    } catch (e: LinkageError) {
        assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        null
    }

    private fun waitFor(check: () -> Boolean) = runBlocking {
        // Polls like SearchViewModelTest, but with a 15 s limit.
        withTimeout(15_000) { while (!check()) { ShadowLooper.idleMainLooper(); delay(20) } }
    }

    /** A word typed in search is kept in SearchLocal and each tab lists what the search services answer for it. */
    @Test
    fun aSearchedWordIsStoredAndItsResultsListed() {
        val store = openStore() ?: return
        val albums = AlbumDatabaseUseCase(store)
        // Calls go into a list that nothing keeps, and no method name is given a canned result.
        val sound = SoundUseCase(SoundRepositoryImp(recordingApi<SoundServiceApi>(mutableListOf(), emptyMap())))
        val search = SearchViewModel(LocalSearchDatabaseUseCase(store))
        val results = ResultSearchViewModel(
            SongAlbumDatabaseUseCase(store, albums, SongDatabaseUseCase(store)), sound,
            LocalStorage(RuntimeEnvironment.getApplication())
        )

        // The search model stores the word in SearchLocal, and the results model fetches the
        // YouTube tab for it.
        search.postAction(SearchAction.SearchSong("harbour"))
        results.postAction(ResultSearchAction.FetchSearch("harbour", TabType.YOUTUBE))
        // Matching keySearchYT makes sure the list belongs to "harbour" and not to some earlier
        // key.
        waitFor { results.viewState.value.listYoutube.isNotEmpty() && results.viewState.value.keySearchYT == "harbour" }

        assertEquals(listOf("harbour"), store.boxFor(SearchLocal::class.java).all.map { it.textSearch })
        assertEquals(listOf("Harbour Lights", "Northbound Harbour"), results.viewState.value.listSongs.map { it.name })
        // toSet lets one assert check that every song is YOUTUBE_MUSIC.
        assertEquals(setOf(SongType.YOUTUBE_MUSIC), results.viewState.value.listSongs.map { it.songType }.toSet())

        // After switching to the podcast tab, listSongs must be the podcast list itself; this
        // holds even if both lists are empty.
        results.postAction(ResultSearchAction.FetchSearch("harbour", TabType.PODCAST))
        waitFor { results.viewState.value.keySearchPodcast == "harbour" }
        assertEquals(results.viewState.value.listPodcast, results.viewState.value.listSongs)
    }
}
