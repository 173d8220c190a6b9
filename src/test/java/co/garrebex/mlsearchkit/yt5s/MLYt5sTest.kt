/*
 * Checks MLYt5s's converter calls against a local web server that MLSearchHosts.server points at
 * during each test. MLYt5s.info supplies the endpoint and key that getLink needs, so each test
 * reads it first. getLink is a suspend function and is run here with runBlocking. A refusal comes
 * back as a result with success false and no url, rather than as an exception.
 */
package co.garrebex.mlsearchkit.yt5s

import android.app.Application
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.mlsearchkit.yt5s.models.Yt5sInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class MLYt5sTest {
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

    /** The Application's converter info, then SoundService's link for a song (polled until converted). */
    @Test
    fun converterLinkIsProducedForASong() {
        val info = MLYt5s.info!!
        assertEquals("${server.base}/yt5s.io/api/convert", info.url)
        val result = runBlocking {
            // getLink may make several requests before it returns, because it polls until the
            // conversion is done.
            MLYt5s.getLink(url = "aQ3xLm9Tb2E", videoInfo = info, outputFormat = "mp3", quality = "128")
        }
        // The result's message is shown only on failure, to tell why.
        assertTrue(result.message, result.success)
        // The link carries the requested quality as a query: quality "128" gives quality=128.
        assertEquals("${server.base}/dl.yt5s.com/aQ3xLm9Tb2E.mp3?quality=128", result.url)
    }

    /** The Application's placeholder key is refused, and so is a video the converter cannot find. */
    @Test
    fun converterRefusalsGiveNoLink() {
        val info = MLYt5s.info!!
        // Only the key differs from info, so this failure comes from the key alone.
        val wrongKey = runBlocking { MLYt5s.getLink(url = "aQ3xLm9Tb2E", videoInfo = Yt5sInfo(info.url, "YOUR_API_KEY")) }
        assertFalse(wrongKey.success)
        assertNull(wrongKey.url)
        // The default format and quality apply here, so the unknown id is the only thing that
        // makes this call fail.
        val unknown = runBlocking { MLYt5s.getLink(url = "zzz", videoInfo = info) }
        assertFalse(unknown.success)
    }
}
