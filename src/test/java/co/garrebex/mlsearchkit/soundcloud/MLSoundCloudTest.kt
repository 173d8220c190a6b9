/*
 * Checks MLSoundCloud's chart against a local web server that MLSearchHosts.server points at
 * during each test. The client id has to be fetched first and passed to chartMusics, which returns
 * an empty list for any other id rather than failing.
 */
package co.garrebex.mlsearchkit.soundcloud

import android.app.Application
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.web.StandInWebServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MLSoundCloudTest {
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

    /** The music tab's SoundCloud chart: the client id from the player's scripts, then the top tracks. */
    @Test
    fun chartComesBackWithTheClientId() {
        val clientId = MLSoundCloud.clientId()!!
        val chart = MLSoundCloud.chartMusics(clientId)
        assertEquals(50, chart.size)
        assertEquals(listOf("Morning Rain", "Glass Rivers", "River of Wires", "Low Orbit"), chart.take(4).map { it.title })
        // Track URLs are built under the server's base, not under the public host.
        assertEquals("${server.base}/soundcloud.com/kettle-and-co/morning-rain", chart[0].url)
        assertEquals("Kettle & Co", chart[0].artist)
        assertEquals(176_000L, chart[0].duration)
        assertTrue(chart[0].thumbnail.endsWith("-large.jpg"))
        // A wrong client id gives no tracks and no exception.
        assertTrue(MLSoundCloud.chartMusics("not-the-client-id").isEmpty())
    }
}
