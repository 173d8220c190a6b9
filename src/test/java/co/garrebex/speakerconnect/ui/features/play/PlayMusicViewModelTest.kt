package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SpeakerConnectApplication::class)
class PlayMusicViewModelTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    private lateinit var renderer: RendererOnThisMachine
    private val tv get() = renderer.tv
    private val songs = (1..2).map {
        Song(idSong = "p$it", name = "Song $it", urlBeforePlay = null, urlPlay = "http://127.0.0.1:9/p$it.mp3",
            thumbnail = "http://127.0.0.1:9/p$it.jpg", songType = SongType.YOUTUBE_MUSIC, duration = 60_000L)
    }

    @Before
    fun start() {
        renderer = RendererOnThisMachine()
    }

    @After
    fun stop() {
        renderer.close()
    }

    private fun awaitMain(what: String, done: () -> Boolean) = renderer.awaitMain(what, done)

    private fun sent(command: String) = tv.received().any { it.startsWith(command) }

    /** The player's controls (the actions its buttons post) change what the renderer on this machine plays. */
    @Test
    fun playerControlsReachTheRenderer() {
        val sound = renderer.singer?.soundUseCase ?: return
        songs.forEach { renderer.singer!!.songAlbumDatabaseUseCase.addOrUpdateQueueSong(it) }
        val cast = renderer.cast
        cast.discover()
        val mine = { found: Device -> found.deviceType == DeviceType.DLNA && found.port == "${tv.httpPort()}" }
        awaitMain("the renderer") { runBlocking { cast.getDeviceFound().first() }.any(mine) }
        cast.connectDevice(runBlocking { cast.getDeviceFound().first() }.first(mine))
        awaitMain("the connection") { runBlocking { cast.deviceConnected().first() } != null }
        // A new connection closes what was playing: wait for that close before playing.
        awaitMain("the connection's close") { sent("AVTransport.Stop") }

        val player = renderer.viewModel<PlayMusicViewModel>()
        sound.playSong(songs[0], null, EffectArgs(null, null, false))
        awaitMain("the song playing") {
            sent("AVTransport.SetAVTransportURI ${songs[0].urlPlay}") && player.viewState.value.mediaStateInfo?.isPlaying == true
        }

        player.postAction(PlayMusicAction.VolumeAction(40f))
        awaitMain("the volume") { sent("RenderingControl.SetVolume 40") }
        player.postAction(PlayMusicAction.SeekAction(Community.SeekingInfo(60_000, 30_000)))
        awaitMain("the seek") { sent("AVTransport.Seek 0:00:30") }
        // While a song runs, play/pause pauses it rather than starting it again.
        player.postAction(PlayMusicAction.PlayPauseAction)
        awaitMain("the pause") { sent("AVTransport.Pause") }
        player.postAction(PlayMusicAction.NextSongAction)
        awaitMain("the next song") { sent("AVTransport.SetAVTransportURI ${songs[1].urlPlay}") }
    }
}
