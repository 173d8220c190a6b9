/*
 * Runs MLGoogleSearch against a StandInWebServer whose base address is set as MLSearchHosts.server
 * for each test and cleared afterwards. search and loadMore capture the single callback as a Page
 * and return it, or return null if the callback did not run before the call returned. Tests cover
 * YouTube paging through continuations, SoundCloud results, and failure when the page cannot be
 * downloaded or read.
 */
package co.garrebex.mlsearchkit.mlsearch

import android.app.Application
import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchContinuationRequest
import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchResult
import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchType
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.web.StandInWebServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MLGoogleSearchTest {
    private lateinit var server: StandInWebServer

    private class Page(
        val results: List<MLGoogleSearchResult>,
        val message: String?,
        val next: MLGoogleSearchContinuationRequest?,
        val success: Boolean
    )

    @Before
    fun startServer() {
        server = StandInWebServer.start()
        MLSearchHosts.server = server.base
    }

    @After
    fun stopServer() {
        server.close()
        // MLSearchHosts.server is static, so clearing it keeps later tests from reaching a closed
        // server.
        MLSearchHosts.server = null
    }

    private fun search(query: String, type: MLGoogleSearchType): Page? {
        var page: Page? = null
        // runBlocking waits for the suspend search, so a callback run anywhere inside it is seen
        // by the return.
        runBlocking {
            MLGoogleSearch.search(query = query, type = type) { results, message, next, success ->
                page = Page(results, message, next, success)
            }
        }
        return page
    }

    private fun loadMore(continuation: MLGoogleSearchContinuationRequest): Page? {
        var page: Page? = null
        // searchYoutubeWithContinuation is not awaited. The page is read as soon as the call
        // returns, so its callback must already have run.
        MLGoogleSearch.searchYoutubeWithContinuation(continuation) { results, message, next, success ->
            page = Page(results, message, next, success)
        }
        return page
    }

    /** The search tab's YouTube search, then "load more" until the last page. */
    @Test
    fun youtubeSearchParsesThePageAndPagesOnToTheLast() {
        val first = search("mira vale", MLGoogleSearchType.YOUTUBE)!!
        assertTrue(first.success)
        assertEquals(listOf("Harbour Lights", "Paper Moon Parade"), first.results.map { it.title })
        assertEquals("Mira Vale", first.results[0].channel)
        assertEquals("3:34", first.results[0].duration)
        assertEquals("aQ3xLm9Tb2E", first.results[0].id)
        assertEquals("https://www.youtube.com/watch?v=aQ3xLm9Tb2E", first.results[0].site)

        // Each page must ask for the one after it, not the second page again.
        val second = loadMore(first.next!!)!!
        assertTrue(second.success)
        assertEquals(listOf("Salt and Silver", "Northbound Harbour"), second.results.map { it.title })
        val third = loadMore(second.next!!)!!
        assertEquals(listOf("Lanterns on the Hill"), third.results.map { it.title })
        // The last page still carries a continuation, but its token is null.
        assertNull(third.next!!.token)
    }

    /** The SoundCloud tab's search: each sound with its page, artist and duration. */
    @Test
    fun soundCloudSearchReturnsTheSoundsWithTheirPages() {
        val page = search("river", MLGoogleSearchType.SOUND_CLOUD)!!
        assertTrue(page.success)
        assertEquals(listOf("Glass Rivers", "River of Wires"), page.results.map { it.title })
        // A SoundCloud result's page is built on the server base, e.g. base plus
        // /soundcloud.com/lumen-tide/glass-rivers.
        assertEquals("${server.base}/soundcloud.com/lumen-tide/glass-rivers", page.results[0].site)
        assertEquals("Lumen Tide", page.results[0].channel)
        assertEquals("3:51", page.results[0].duration)
        // SoundCloud search offers no continuation.
        assertNull(page.next)
    }

    /** A failed download and a blank query both call back, unsuccessful, with no results. */
    @Test
    fun searchCallsBackWhenNothingCanBeDownloaded() {
        // With the server closed the download fails. The callback must still run, unsuccessful and
        // with no results.
        server.close()
        val failed = search("mira vale", MLGoogleSearchType.YOUTUBE)
        assertNotNull(failed)
        assertFalse(failed!!.success)
        assertTrue(failed.results.isEmpty())

        // A query of only spaces must also call back, with success false.
        val blank = search("  ", MLGoogleSearchType.SOUND_CLOUD)
        assertNotNull(blank)
        assertFalse(blank!!.success)
    }

    /** A page the parser cannot read is a failure, not an empty success. */
    @Test
    fun unreadablePageFailsTheSearch() {
        // Moves the host to base/nowhere so that the reply cannot be parsed. The result must be
        // unsuccessful and offer no continuation.
        MLSearchHosts.server = "${server.base}/nowhere"
        val page = search("mira vale", MLGoogleSearchType.YOUTUBE)!!
        assertFalse(page.success)
        assertNull(page.next)
    }
}
