package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test

/** The player of the running app, opened by a chart song tapped on home with the device stand-in connected. */
class PlayMusicScreenTest : RunningApp() {
    private fun sent(command: String) = tv.received().any { it.startsWith(command) }

    /** The song on the device: the last media it was given is [id]'s stream. */
    private fun playing(id: String) = tv.received().lastOrNull { it.startsWith("AVTransport.SetAVTransportURI") }?.contains(id) == true

    /** Pause, next, previous and volume on the player change what the device plays. */
    @Test
    fun thePlayersButtonsChangeWhatTheDevicePlays() {
        if (!storeOpens()) return
        val chart = MLYoutubeMusic.chartsMusic(Locale.getDefault().country).take(2)
        home()
        connect()
        ComposeNodes.settle()
        ComposeNodes.click(chart[0].name!!)
        ComposeNodes.await("the player with the song on the device") { ComposeNodes.showsIcon("ic_next") && playing(chart[0].id!!) && sent("AVTransport.Play") }
        // While a song runs (the app has heard so from the device), play/pause pauses it.
        ComposeNodes.await("the song running") {
            runBlocking { activity.connectSDKUseCase.mediaPlayState().first() }?.let { it.isPlaying == true && it.isFinish == false } == true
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
