package co.garrebex.speakerconnect.ui.features.library

import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import java.util.Locale
import org.junit.Test

/** The library tab of the running app's home, on the web stand-in's charts. */
class LibraryScreenTest : RunningApp() {
    /** A playlist made with the "+" control, a chart song added to it from the song's options, its detail lists it. */
    @Test
    fun aCreatedPlaylistShowsTheSongAddedToIt() {
        if (!storeOpens()) return
        val song = MLYoutubeMusic.chartsMusic(Locale.getDefault().country).first().name!!
        home()
        ComposeNodes.click("Library")
        ComposeNodes.await("the library") { ComposeNodes.texts().count { it == "Library" } == 2 }
        ComposeNodes.clickIcon("ic_add")
        ComposeNodes.await("the new playlist dialog") { ComposeNodes.shows("Create new playlist") }
        ComposeNodes.type("Road trip")
        ComposeNodes.click("Create")
        ComposeNodes.await("the playlist in the library") { !ComposeNodes.shows("Create new playlist") && ComposeNodes.shows("Road trip") }

        ComposeNodes.click("Home")
        ComposeNodes.await("the charts") { ComposeNodes.shows(song) && !ComposeNodes.shows("Road trip") }
        ComposeNodes.clickAfter(song, 1)
        ComposeNodes.await("the song's options") { ComposeNodes.shows("Add to playlist") }
        ComposeNodes.click("Add to playlist")
        // The playlist picker lists the song playlists.
        ComposeNodes.await("the playlist picker") { ComposeNodes.shows("Road trip") }
        ComposeNodes.click("Road trip")
        ComposeNodes.settle()

        ComposeNodes.click("Library")
        ComposeNodes.await("the library") { ComposeNodes.texts().count { it == "Road trip" } == 2 }
        ComposeNodes.click("Road trip")
        ComposeNodes.await("the playlist's songs") { ComposeNodes.texts().let { it.indexOf("1 Song") >= 0 && it.getOrNull(it.indexOf("Add songs") + 1) == song } }
    }
}
