/*
 * Runs a YouTube search through MLGoogleSearch for a category's label, then opens that category in
 * the running app. It waits until every title found is on screen. The label, newline included, is
 * used unchanged both as the query and as the tile text.
 */
package co.garrebex.speakerconnect.ui.features.search.category

import co.garrebex.mlsearchkit.mlsearch.MLGoogleSearch
import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchType
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** A category of home's Search tab, in the running app, on the web stand-in's YouTube search. */
class CategoryResultScreenTest : RunningApp() {
    @Test
    fun aCategoryPageListsTheSongsAYoutubeSearchForItsWordsFinds() {
        if (!storeOpens()) return
        val found = mutableListOf<String>()
        runBlocking { MLGoogleSearch.search("Gym\nGrooves", type = MLGoogleSearchType.YOUTUBE) { songs, _, _, _ -> songs.mapTo(found) { it.title } } }
        // With no titles, the final all() would pass at once, so a non-empty result is required
        // first.
        assertTrue(found.isNotEmpty())
        home()
        ComposeNodes.click("Search")
        ComposeNodes.await("the categories") { ComposeNodes.shows("Gym\nGrooves") }
        ComposeNodes.click("Gym\nGrooves")
        ComposeNodes.await("the category's songs") { found.all { ComposeNodes.shows(it) } }
    }
}
