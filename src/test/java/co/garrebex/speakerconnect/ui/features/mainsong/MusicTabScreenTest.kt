package co.garrebex.speakerconnect.ui.features.mainsong

import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import java.util.Locale
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Music tab of the running app's home, on the web stand-in's charts, with the device stand-in connected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class MusicTabScreenTest {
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

    /** A tapped chart song is fetched from the web stand-in and played on the device. */
    @Test
    fun aChartSongTappedWhileConnectedPlaysOnTheDevice() {
        if (!app.storeOpens(folder.newFolder())) return
        val song = MLYoutubeMusic.chartsMusic(Locale.getDefault().country).first().name!!
        app.home()
        app.connect()
        ComposeNodes.settle()

        ComposeNodes.click(song)
        ComposeNodes.await("the song on the device") {
            app.tv.received().let { sent ->
                val uri = sent.indexOfFirst { it.startsWith("AVTransport.SetAVTransportURI ${MLSearchHosts.server}") }
                uri >= 0 && sent.lastIndexOf("AVTransport.Play") > uri
            }
        }
    }
}
