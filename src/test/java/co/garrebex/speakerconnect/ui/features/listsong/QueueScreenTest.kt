package co.garrebex.speakerconnect.ui.features.listsong

import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** The player's queue sheet in the running app, with a chart song playing on the device stand-in. */
class QueueScreenTest : RunningApp() {
    private fun uris() = tv.received().filter { it.startsWith("AVTransport.SetAVTransportURI") }

    /** Clear empties the "Next" list, and the player's next then plays none of its songs. */
    @Test
    fun clearEmptiesTheNextListAndNothingOfItPlaysNext() {
        if (!storeOpens()) return
        val chart = MLYoutubeMusic.chartsMusic(Locale.getDefault().country)
        home()
        connect()
        ComposeNodes.settle()
        ComposeNodes.click(chart[0].name!!)
        ComposeNodes.await("the player with the song on the device") { ComposeNodes.showsIcon("ic_list_music") && uris().lastOrNull()?.contains(chart[0].id!!) == true }
        ComposeNodes.clickIcon("ic_list_music")
        ComposeNodes.await("the queue's next songs") { ComposeNodes.shows("Next") && ComposeNodes.shows("Clear") }
        ComposeNodes.click("Clear")
        ComposeNodes.await("the next songs gone") { !ComposeNodes.shows("Clear") }
        val played = uris().size
        ComposeNodes.clickIcon("ic_next")
        ComposeNodes.settle(1000)
        assertEquals(played, uris().size)
    }
}
