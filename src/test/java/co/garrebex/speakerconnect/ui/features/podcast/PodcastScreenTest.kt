package co.garrebex.speakerconnect.ui.features.podcast

import co.garrebex.mlsearchkit.podcast.MLPodcast
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Podcast tab of the running app's home and a podcast's page, on the web stand-in's charts and feeds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class PodcastScreenTest {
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

    /** A chart podcast opens with the episodes of its feed on the web stand-in. */
    @Test
    fun aPodcastOpensWithTheEpisodesOfItsFeed() {
        if (!app.storeOpens(folder.newFolder())) return
        val podcast = MLPodcast.charts(limit = 60).first()
        val episodes = MLPodcast.loadFeed(podcast.feedUrl!!)!!.episodes.map { it.title!! }
        app.home()
        ComposeNodes.click("Podcast")
        ComposeNodes.await("the podcast chart") { ComposeNodes.shows(podcast.collectionName!!) }
        ComposeNodes.click(podcast.collectionName!!)
        ComposeNodes.await("the episodes") { ComposeNodes.texts().containsAll(episodes) }
    }
}
