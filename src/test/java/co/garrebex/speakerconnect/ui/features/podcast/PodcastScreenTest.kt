package co.garrebex.speakerconnect.ui.features.podcast

import co.garrebex.mlsearchkit.podcast.MLPodcast
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import org.junit.Test

/** The Podcast tab of the running app's home and a podcast's page, on the web stand-in's charts and feeds. */
class PodcastScreenTest : RunningApp() {
    /** A chart podcast opens with the episodes of its feed on the web stand-in. */
    @Test
    fun aPodcastOpensWithTheEpisodesOfItsFeed() {
        if (!storeOpens()) return
        val podcast = MLPodcast.charts(limit = 60).first()
        val episodes = MLPodcast.loadFeed(podcast.feedUrl!!)!!.episodes.map { it.title!! }
        home()
        ComposeNodes.click("Podcast")
        ComposeNodes.await("the podcast chart") { ComposeNodes.shows(podcast.collectionName!!) }
        ComposeNodes.click(podcast.collectionName!!)
        ComposeNodes.await("the episodes") { ComposeNodes.texts().containsAll(episodes) }
    }
}
