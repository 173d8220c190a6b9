package co.garrebex.speakerconnect.ui.features.mainsong

import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import java.util.Locale
import org.junit.Test

/** The Music tab of the running app's home, on the web stand-in's charts, with the device stand-in connected. */
class MusicTabScreenTest : RunningApp() {
    /** A tapped chart song is fetched from the web stand-in and played on the device. */
    @Test
    fun aChartSongTappedWhileConnectedPlaysOnTheDevice() {
        if (!storeOpens()) return
        val song = MLYoutubeMusic.chartsMusic(Locale.getDefault().country).first().name!!
        home()
        connect()
        ComposeNodes.settle()

        ComposeNodes.click(song)
        ComposeNodes.await("the song on the device") {
            tv.received().let { sent ->
                val uri = sent.indexOfFirst { it.startsWith("AVTransport.SetAVTransportURI ${MLSearchHosts.server}") }
                uri >= 0 && sent.lastIndexOf("AVTransport.Play") > uri
            }
        }
    }
}
