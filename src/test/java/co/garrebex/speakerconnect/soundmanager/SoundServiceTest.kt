package co.garrebex.speakerconnect.soundmanager

import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.AppProcessRunner
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppProcessRunner::class)
@Config(application = SpeakerConnectApplication::class)
class SoundServiceTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    private lateinit var renderer: RendererOnThisMachine
    private val tv get() = renderer.tv
    private val effects = EffectArgs(null, null, false)
    // The last has no picture, as a podcast episode whose show has no art.
    private val songs = (1..4).map {
        Song(idSong = "s$it", name = "Song $it", urlBeforePlay = null, urlPlay = "http://127.0.0.1:9/s$it.mp3",
            thumbnail = "http://127.0.0.1:9/s$it.jpg".takeIf { _ -> it < 4 }, songType = SongType.YOUTUBE_MUSIC, duration = 60_000L)
    }

    /** The songs in the stored queue, in this order, as the app's screens queue them. */
    private fun queue() = songs.forEach { renderer.singer!!.songAlbumDatabaseUseCase.addOrUpdateQueueSong(it) }

    @Before
    fun start() {
        renderer = RendererOnThisMachine()
    }

    @After
    fun stop() {
        renderer.close()
        // The store stays open: the use cases keep collecting its changes, which close() would wait for.
    }

    private fun awaitMain(what: String, done: () -> Boolean) = renderer.awaitMain(what, done)

    /** The renderer found on this machine, connected through the app's cast use case. */
    private fun connectRenderer() {
        val cast = renderer.cast
        cast.discover()
        // Discovery also remembers the stand-ins of earlier tests: this one is on this port.
        val mine = { found: Device -> found.deviceType == DeviceType.DLNA && found.port == "${tv.httpPort()}" }
        awaitMain("the renderer") { runBlocking { cast.getDeviceFound().first() }.any(mine) }
        val device: Device = runBlocking { cast.getDeviceFound().first() }.first(mine)
        cast.connectDevice(device)
        awaitMain("the connection") { runBlocking { cast.deviceConnected().first() } != null }
        // A new connection closes what was playing: wait for that close before playing.
        awaitMain("the connection's close") { tv.received().any { it.startsWith("AVTransport.Stop") } }
    }

    private fun lastUri() = tv.received().last { it.startsWith("AVTransport.SetAVTransportURI") }.substringAfter(' ')

    private fun awaitUri(uri: String) = awaitMain("$uri on the renderer") {
        tv.received().any { it.startsWith("AVTransport.SetAVTransportURI") } && lastUri() == uri
    }

    /** A song played through SoundService reaches the renderer; next and previous follow the queue. */
    @Test
    fun playsTheQueueOnTheRendererInOrder() {
        val sound = renderer.singer?.soundUseCase ?: return
        queue()
        connectRenderer()

        sound.playSong(songs[1], null, effects)
        awaitUri(songs[1].urlPlay!!)
        assertEquals("s2", runBlocking { sound.getSongPlayCurrent().first() }?.idSong)
        sound.nextSong(effects)
        awaitUri(songs[2].urlPlay!!)
        sound.nextSong(effects)
        sound.nextSong(effects)
        // Past the last song the queue starts over.
        awaitUri(songs[0].urlPlay!!)
        sound.previousSong(effects)
        awaitUri(songs[3].urlPlay!!)

        // "Play next" puts a song at the top of the queue; from the last song the queue starts over there.
        sound.addNextSong(songs[1], null)
        assertEquals(listOf("s2", "s1", "s3", "s4"), runBlocking { sound.getListSuggest().first() }?.map { it.idSong })
        sound.nextSong(effects)
        awaitUri(songs[1].urlPlay!!)
    }

    /** Shuffle draws another song of the queue each time; shuffle back on an empty queue plays nothing. */
    @Test
    fun shufflePicksAnotherSongOfTheQueue() {
        val sound = renderer.singer?.soundUseCase ?: return
        sound.shuffle(true)
        // Nothing has played yet: shuffle back on the empty queue plays nothing.
        sound.previousSong(effects)
        assertEquals(null, runBlocking { sound.getSongPlayCurrent().first() })

        queue()
        connectRenderer()
        sound.playSong(songs[0], null, effects)
        awaitUri(songs[0].urlPlay!!)
        repeat(3) {
            val before = lastUri()
            sound.nextSong(effects)
            awaitMain("a shuffled song") { lastUri() != before }
            assertTrue(lastUri() in songs.map { it.urlPlay })
            assertNotEquals(before, lastUri())
        }
    }
}
