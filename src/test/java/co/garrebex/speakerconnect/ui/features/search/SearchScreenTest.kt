package co.garrebex.speakerconnect.ui.features.search

import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * Search, the song sheet and the player, reached through the running app from home with the
 * device stand-in connected.
 */
class SearchScreenTest : RunningApp() {
    companion object {
        private const val HARBOUR_LIGHTS = "aQ3xLm9Tb2E"
    }

    private fun uris() = tv.received().filter { it.startsWith("AVTransport.SetAVTransportURI") }

    private fun playing(id: String) = uris().lastOrNull()?.contains(id) == true

    @Test
    fun searchShowsAndKeepsTheWordAndTheSongSheetQueuesASongThatPlaysOnTheDeviceThenThePlayerOpens() {
        if (!storeOpens()) return
        home()
        connect()
        search("harbour")
        // Home's charts under the sheet hold Harbour Lights too; Northbound Harbour is found by the word only.
        ComposeNodes.await("the results") { ComposeNodes.shows("Harbour Lights") && ComposeNodes.shows("Northbound Harbour") }
        // The word is kept: the recent searches are the SearchLocal box's rows.
        ComposeNodes.click("Cancel")
        ComposeNodes.await("the sheet closed") { !ComposeNodes.shows("Harbour Lights") }
        ComposeNodes.clickAndAwaitLaidOut("Search for a song or artist", "the recent searches") {
            ComposeNodes.shows("recent Search") && ComposeNodes.shows("harbour")
        }
        ComposeNodes.click("harbour")
        ComposeNodes.await("the results again") { ComposeNodes.shows("Northbound Harbour") }

        // The song sheet's "Add to queue": with nothing playing, the queued song plays on the device.
        ComposeNodes.clickAfter("Harbour Lights", 1)
        ComposeNodes.await("the song sheet") { ComposeNodes.shows("Add to queue") }
        ComposeNodes.click("Add to queue")
        ComposeNodes.await("the queued song playing") { playing(HARBOUR_LIGHTS) }
        assertEquals("Add to “Harbour Lights” queue", ShadowToast.getTextOfLatestToast())
        ComposeNodes.await("the sheet closed") { !ComposeNodes.shows("Add to queue") }
        ComposeNodes.clickAfter("Northbound Harbour", 1)
        ComposeNodes.await("the song sheet") { ComposeNodes.shows("Add to queue") }
        ComposeNodes.click("Add to queue")
        ComposeNodes.await("the sheet closed") { !ComposeNodes.shows("Add to queue") }

        // A result played from search opens the player.
        ComposeNodes.click("Harbour Lights")
        ComposeNodes.await("the player") { ComposeNodes.showsIcon("icon_play") && !ComposeNodes.shows("Equalizer") }
    }
}
