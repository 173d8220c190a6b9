package co.garrebex.speakerconnect.util.youtubedll

import android.app.Application
import android.os.Looper
import com.yausername.youtubedl_android.YoutubeDL
import com.yausername.youtubedl_android.mapper.VideoInfo
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.web.StandInWebServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YoutubeDLHandlerTest {
    private lateinit var server: StandInWebServer
    private val handler = YoutubeDLHandler(YoutubeDL.getInstance())

    @Before
    fun startServer() {
        server = StandInWebServer.start()
        YoutubeDL.server = server.base
    }

    @After
    fun stopServer() {
        server.close()
        YoutubeDL.server = null
    }

    /** Runs requestInfo and waits on the main looper for its callback. */
    private fun requestInfo(url: String): VideoInfo? {
        var called = false
        var info: VideoInfo? = null
        handler.requestInfo(url) {
            called = true
            info = it
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (!called && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("requestInfo never called back", called)
        return info
    }

    /** The music tab's session playlist; a playlist youtube-dl cannot find gives an empty list. */
    @Test
    fun playlistEntriesComeBack() {
        val entries = handler.getPlaylist("PLstandin-morning")
        assertEquals(listOf("aQ3xLm9Tb2E", "fW1hTc3Ag0K", "bR7kPz4Wc8F"), entries.map { it.id })
        assertEquals("Copper Sky", entries[1].title)
        assertEquals(198, entries[1].duration)
        assertTrue(handler.getPlaylist("PLnothing").isEmpty())
        // Any other well-formed id, such as the remote config's, has songs made up from it.
        assertTrue(handler.getPlaylist("PLKUA473MWUv2jmkqIxzQR3YL4kuPArj4G").size >= 5)
    }

    /** SoundService's stream link for a YouTube id and a SoundCloud page; a failure calls back null. */
    @Test
    fun infoGivesTheStreamUrl() {
        val link = requestInfo("hY6fVe7Ci6M")!!.url
        assertEquals("${server.base}/media/hY6fVe7Ci6M.m4a", link)
        // The link serves audio the players can fetch.
        assertEquals("RIFF", URL(link).readBytes().decodeToString(0, 4))
        val track = requestInfo("https://soundcloud.com/lumen-tide/glass-rivers")!!
        assertEquals("Glass Rivers", track.title)
        assertEquals(231, track.duration)
        assertNull(requestInfo("https://example.com/not-a-video"))
    }
}
