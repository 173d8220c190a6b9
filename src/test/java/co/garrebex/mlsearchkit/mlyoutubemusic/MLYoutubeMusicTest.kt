/*
 * Checks MLYoutubeMusic's chart and song-info calls against a local web server started for each
 * test. Before each test the server's base address goes into the shared MLSearchHosts.server, and
 * after each test the server is closed and the field is set back to null. The chart test chains
 * its calls: the first chart song's artist id must match the first artist's id, and the second
 * artist's id asks for that artist's songs.
 */
package co.garrebex.mlsearchkit.mlyoutubemusic

import android.app.Application
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import org.junit.After
import org.junit.Assert.assertEquals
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
class MLYoutubeMusicTest {
    private lateinit var server: StandInWebServer

    @Before
    fun startServer() {
        server = StandInWebServer.start()
        MLSearchHosts.server = server.base
    }

    @After
    fun stopServer() {
        server.close()
        // The field is shared state, so it is reset rather than left pointing at the closed
        // server.
        MLSearchHosts.server = null
    }

    /** The music tab's charts and a singer's songs: songs and artists are told apart on the chart. */
    @Test
    fun chartsGiveSongsArtistsAndAnArtistsSongs() {
        val songs = MLYoutubeMusic.chartsMusic(region = "US")
        assertEquals(8, songs.size)
        val top = songs.first()
        assertEquals("Harbour Lights", top.name)
        assertEquals("aQ3xLm9Tb2E", top.id)
        assertEquals("3:34", top.duration)
        assertEquals("Mira Vale", top.artist.name)

        val artists = MLYoutubeMusic.chartsMusicArtist()
        assertEquals(listOf("Mira Vale", "The Quiet Engines", "Oren Dusk"), artists.map { it.name })
        assertEquals(top.artist.id, artists.first().id)

        // The !! fails the test if the second artist has no id.
        val byArtist = MLYoutubeMusic.chartsMusicByArtist(artist = artists[1].id!!)
        assertEquals(listOf("Copper Sky", "Static Garden"), byArtist.map { it.name })
        // An unknown channel id yields an empty list, not an error.
        assertTrue(MLYoutubeMusic.chartsMusicByArtist(artist = "UCnobody").isEmpty())
    }

    /** The remote playlist's song details, asked with the key from the start page; a wrong key gets nothing. */
    @Test
    fun musicInfoNeedsTheKey() {
        // A null key fails the test here rather than inside getMusicInfo.
        val key = MLYoutubeMusic.key!!
        val music = MLYoutubeMusic.getMusicInfo("hY6fVe7Ci6M", key)!!
        assertEquals("Midnight Ferry", music.name)
        // Durations over an hour stay in minutes: 62:05, not 1:02:05.
        assertEquals("62:05", music.duration)
        assertEquals("Oren Dusk", music.artist.name)
        // A wrong key and an unknown id both give null rather than throwing.
        assertNull(MLYoutubeMusic.getMusicInfo("hY6fVe7Ci6M", "wrong"))
        assertNull(MLYoutubeMusic.getMusicInfo("zzz", key))
    }
}
