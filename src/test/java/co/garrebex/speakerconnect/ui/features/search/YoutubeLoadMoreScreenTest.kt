package co.garrebex.speakerconnect.ui.features.search

import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import org.junit.Test

/** The YouTube results of the running app's search ("mira": five songs, two to a page on the web stand-in). */
class YoutubeLoadMoreScreenTest : RunningApp() {
    /**
     * The end of the results loads the next page: at once for page 2 (page 1 ends in view), and for
     * page 3 once the YouTube tab is back from another tab and shows the results it keeps.
     */
    @Test
    fun theEndOfTheResultsLoadsTheNextPage() {
        if (!storeOpens()) return
        home()
        search("mira")
        ComposeNodes.await("the second page") { ComposeNodes.shows("Northbound Harbour") }
        ComposeNodes.click("Sound Cloud")
        ComposeNodes.await("the Sound Cloud tab") { !ComposeNodes.shows("Northbound Harbour") }
        ComposeNodes.click("Youtube")
        ComposeNodes.await("the third page") { ComposeNodes.shows("Lanterns on the Hill") }
    }
}
