/*
 * Checks MLPodcast's chart, feed loading and search against a local web server. Each test starts
 * the server and points MLSearchHosts.server at it, then closes it and clears the field
 * afterwards. The chart test chains its calls: it loads the first chart entry's feedUrl, then
 * fetches the first episode's contentUrl directly to show the media link resolves under the
 * server's base.
 */
package co.garrebex.mlsearchkit.podcast

import android.app.Application
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.web.StandInWebServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MLPodcastTest {
    private lateinit var server: StandInWebServer

    @Before
    fun startServer() {
        server = StandInWebServer.start()
        MLSearchHosts.server = server.base
    }

    @After
    fun stopServer() {
        server.close()
        MLSearchHosts.server = null
    }

    /** The podcast tab's chart, then a podcast's feed with its episodes (the detail sheet). */
    @Test
    fun chartsAndAFeedWithItsEpisodes() {
        // The limit is honoured exactly: 60 asked for, 60 returned.
        val charts = MLPodcast.charts(limit = 60)
        assertEquals(60, charts.size)
        assertEquals(listOf("Small Engines Radio", "The Garden Hour", "Night Radio Stories"), charts.take(3).map { it.collectionName })
        assertEquals("Ada Moreno", charts[0].artistName)

        val episodes = MLPodcast.loadFeed(charts[0].feedUrl!!)!!.episodes
        // Episodes come back in the order sme-3, sme-2, sme-1, highest number first.
        assertEquals(listOf("sme-3", "sme-2", "sme-1"), episodes.map { it.guid })
        assertEquals("Episode 3: Carburettors", episodes[0].title)
        assertEquals("${server.base}/feeds.example.com/media/sme-3.mp3", episodes[0].contentUrl)
        // Reading the first four bytes checks that the URL serves the file's content, a RIFF
        // header.
        assertEquals("RIFF", URL(episodes[0].contentUrl).readBytes().decodeToString(0, 4))
        // The items carry no author of their own: the channel's is used.
        assertEquals("Ada Moreno", episodes[0].author)
        // The duration stays a plain string, unformatted.
        assertEquals("2710", episodes[0].duration)

        // An address the server has no feed for loads as null, not as an empty feed.
        assertNull(MLPodcast.loadFeed("${server.base}/feeds.example.com/404.rss"))
    }

    /** The search tab's podcast search. */
    @Test
    fun searchFindsThePodcastsOfTheQuery() {
        val found = MLPodcast.search(query = "garden", maxResults = 20)
        assertEquals(listOf("The Garden Hour"), found.map { it.collectionName })
        // The feedUrl lies under the server's base, so a search result links to a feed that
        // loadFeed can fetch.
        assertEquals("${server.base}/feeds.example.com/1000002.rss", found[0].feedUrl)
    }
}
