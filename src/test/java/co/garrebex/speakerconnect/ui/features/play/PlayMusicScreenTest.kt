package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player of the running app, opened by a chart song tapped on home with the device stand-in connected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class PlayMusicScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    @get:Rule
    val folder = TemporaryFolder()
    private val app = RunningApp()

    @After
    fun close() = app.close()

    private fun sent(command: String) = app.tv.received().any { it.startsWith(command) }

    /** The song on the device: the last media it was given is [id]'s stream. */
    private fun playing(id: String) = app.tv.received().lastOrNull { it.startsWith("AVTransport.SetAVTransportURI") }?.contains(id) == true

    /** Pause, next, previous and volume on the player change what the device plays. */
    @Test
    fun thePlayersButtonsChangeWhatTheDevicePlays() {
        if (!app.storeOpens(folder.newFolder())) return
        val chart = MLYoutubeMusic.chartsMusic(Locale.getDefault().country).take(2)
        app.home()
        app.connect()
        ComposeNodes.settle()
        ComposeNodes.click(chart[0].name!!)
        ComposeNodes.await("the player with the song on the device") { ComposeNodes.showsIcon("ic_next") && playing(chart[0].id!!) && sent("AVTransport.Play") }
        // While a song runs (the app has heard so from the device), play/pause pauses it.
        ComposeNodes.await("the song running") {
            runBlocking { app.activity.connectSDKUseCase.mediaPlayState().first() }?.let { it.isPlaying == true && it.isFinish == false } == true
        }
        ComposeNodes.settle()
        ComposeNodes.clickIcon("icon_play")
        ComposeNodes.await("the pause") { sent("AVTransport.Pause") }
        ComposeNodes.clickIcon("ic_next")
        ComposeNodes.await("the next chart song") { playing(chart[1].id!!) }
        ComposeNodes.clickIcon("ic_previous")
        ComposeNodes.await("the first chart song again") { playing(chart[0].id!!) }
        ComposeNodes.slide(1, 40f)
        ComposeNodes.await("the volume") { sent("RenderingControl.SetVolume 40") }
    }
}
