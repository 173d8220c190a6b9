/*
 * Around each test, a StandInWebServer is started and MLSearchHosts.server is pointed at it.
 * ViewModelHost.open supplies the store-backed sound and song use cases, or null, in which case
 * the test returns early. SingerViewModel fills its artist list without any action being posted,
 * and the test compares it with MLYoutubeMusic's own answers.
 */
package co.garrebex.speakerconnect.ui.features.singer

import android.app.Application
import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.ui.features.ViewModelHost
import co.garrebex.speakerconnect.ui.features.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.web.StandInWebServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SingerViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: StandInWebServer

    @Before
    fun start() {
        server = StandInWebServer.start()
        MLSearchHosts.server = server.base
    }

    @After
    fun stop() {
        server.close()
        MLSearchHosts.server = null
    }

    /** The singers sheet: the chart's artists, a search that ignores case, a blank search showing all again, an artist's songs. */
    @Test
    fun singersAreSearchedAndAnArtistsSongsFetched() {
        val host = ViewModelHost.open(folder.newFolder()) ?: return
        val singers = SingerViewModel(host.sound, host.songs, LocalStorage(RuntimeEnvironment.getApplication()))
        // The same chart is fetched directly and used as the expected order.
        val artists = MLYoutubeMusic.chartsMusicArtist()
        awaitMain("the artists") { singers.viewState.value.listShowSinger.isNotEmpty() }
        assertEquals(artists.map { it.name }, singers.viewState.value.listShowSinger.map { it.name })

        val name = artists.last().name!!
        // Characters 1 to 3 of the last artist's name, lowercased; a name such as "Aurora" gives
        // "uro". The name needs at least four characters.
        singers.postAction(SingerAction.SearchSinger(name.substring(1, 4).lowercase()))
        // Waits for the list to shrink, which assumes that at least one artist does not match.
        awaitMain("the search") { singers.viewState.value.listShowSinger.size < artists.size }
        // The expected list upper-cases both sides, so a match ignores case.
        assertEquals(artists.filter { it.name!!.uppercase().contains(name.substring(1, 4).uppercase()) }.map { it.name },
            singers.viewState.value.listShowSinger.map { it.name })
        singers.postAction(SingerAction.SearchSinger(" "))
        // A blank query must bring back every artist.
        awaitMain("the whole list") { singers.viewState.value.listShowSinger.size == artists.size }

        val artist = singers.viewState.value.listSinger.first()
        singers.postAction(SingerAction.FetchSongs(artist))
        awaitMain("the artist's songs") { singers.viewState.value.listSong.isNotEmpty() }
        // Song ids must match the artist's chart, in order.
        assertEquals(MLYoutubeMusic.chartsMusicByArtist(artist.id!!).map { it.id }, singers.viewState.value.listSong.map { it.idSong })
    }
}
