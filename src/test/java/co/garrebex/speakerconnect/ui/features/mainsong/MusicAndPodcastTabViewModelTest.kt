/*
 * Runs the music and podcast tab view models against a local web server and checks their sections
 * against the same data read through the search library. Before each test, start points the search
 * hosts and YoutubeDL at the server and loads the remote config; afterwards, stop closes the
 * server and clears both hosts. Each test gets its stores and use cases from ViewModelHost in a
 * fresh folder and ends early when that gives null.
 */
package co.garrebex.speakerconnect.ui.features.mainsong

import android.app.Application
import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.mlsearchkit.podcast.MLPodcast
import co.garrebex.mlsearchkit.soundcloud.MLSoundCloud
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.ui.features.ViewModelHost
import co.garrebex.speakerconnect.ui.features.awaitMain
import co.garrebex.speakerconnect.ui.features.mainsong.tab.music.MusicTabViewModel
import co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast.PodcastTabViewModel
import co.garrebex.speakerconnect.util.youtubedll.YoutubeDLHandler
import com.yausername.youtubedl_android.YoutubeDL
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.web.StandInWebServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicAndPodcastTabViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: StandInWebServer

    @Before
    fun start() {
        // Each test gets its own server, and its base address is handed to the search library and
        // to YoutubeDL.
        server = StandInWebServer.start()
        MLSearchHosts.server = server.base
        YoutubeDL.server = server.base
        // Loaded here because the music tab's remote playlist and session times are checked
        // against it.
        runBlocking { RemoteConfigService.init() }
    }

    @After
    fun stop() {
        server.close()
        // Cleared so that no later test sends requests to the closed server.
        MLSearchHosts.server = null
        YoutubeDL.server = null
    }

    /**
     * Builds a song whose name is its id, with no play URLs or thumbnail, for seeding the recent
     * album.
     */
    private fun song(id: String, artist: ArtistSong?, type: SongType) = Song(
        idSong = id, name = id, urlBeforePlay = null, urlPlay = null, thumbnail = null,
        artistSong = artist, songType = type
    )

    /**
     * The music tab's sections: YouTube Music and SoundCloud charts, the artists, the remote
     * playlist's songs, and the mix of the recent songs, their artists' songs and the trending ones.
     */
    @Test
    fun musicTabFillsItsSectionsFromTheChartsAndTheRecentSongs() {
        // When ViewModelHost.open yields null, the test ends without checks.
        val host = ViewModelHost.open(folder.newFolder()) ?: return
        val tab = MusicTabViewModel(host.sound, host.albums, host.songs, YoutubeDLHandler(YoutubeDL.getInstance()),
            LocalStorage(RuntimeEnvironment.getApplication()))
        val country = Locale.getDefault().country
        val trending = MLYoutubeMusic.chartsMusic(country).map { it.name }
        awaitMain("the charts and the remote playlist") {
            // All four sections must be non-null before any of them is compared.
            tab.viewState.value.run { songsTrendingYoutube != null && artistSongs != null && songsTrendingSoundCloud != null && playListRemote != null }
        }
        val state = tab.viewState.value
        assertEquals(trending, state.songsTrendingYoutube!!.map { it.name })
        assertEquals(MLYoutubeMusic.chartsMusicArtist(country).map { it.name }, state.artistSongs!!.map { it.name })
        assertEquals(MLSoundCloud.chartMusics(MLSoundCloud.clientId()!!).map { it.title }, state.songsTrendingSoundCloud!!.map { it.name })
        // The remote playlist's ids come back as songs, under the field the section reads.
        assertEquals(RemoteConfigService.playlistRemote.musics, state.playListRemote!!.songs!!.map { it.idSong })

        val artist = MLYoutubeMusic.chartsMusicArtist(country).first()
        // The recent song's artist is the first chart artist, so the mix can draw on that artist's
        // chart songs.
        host.songs.addOrUpdateRecentAlbum(song("recent-1", ArtistSong(artist.id, artist.name, null), SongType.YOUTUBE_MUSIC))
        awaitMain("the mix of the recent song") { tab.viewState.value.listSongsMix.orEmpty().any { it.idSong == "recent-1" } }
        val mix = tab.viewState.value.listSongsMix!!.map { it.idSong }
        val byArtist = MLYoutubeMusic.chartsMusicByArtist(artist.id!!).map { it.id }.take(8)
        val top = MLYoutubeMusic.chartsMusic(country).map { it.id }.take(8)
        // The mix is the recent song, then up to 8 of its artist's chart songs, then up to 8 chart
        // songs, with repeats dropped at their later place. For example, a song in both the
        // artist's 8 and the top 8 appears once, among the artist's songs.
        assertEquals((listOf("recent-1") + byArtist + top).distinct(), mix)
    }

    /** At 01:30 the evening slot ("18:00-03:59", past midnight) is the session, and its playlist shows. */
    @Test
    fun theEveningSessionPlaylistShowsAfterMidnight() {
        val host = ViewModelHost.open(folder.newFolder()) ?: return
        val clock = TimeZone.getDefault()
        // The local clock reads 01:30: a zone whose offset from UTC puts it there.
        val utcMinutes = (System.currentTimeMillis() / 60_000 % 1440).toInt()
        // The offset puts local time at 90 minutes past midnight and stays within -720 to 719
        // minutes. At 10:00 UTC (600) it is floorMod(210, 1440) - 720 = -510, and 10:00 minus 8:30
        // is 01:30. At 23:20 UTC (1400) it is 850 - 720 = 130, and 23:20 plus 2:10 is 01:30.
        val offset = Math.floorMod(90 - utcMinutes + 720, 1440) - 720
        // SimpleTimeZone takes the offset in milliseconds; the zone becomes the default before the
        // view model is built, so the view model reads the shifted clock.
        TimeZone.setDefault(SimpleTimeZone(offset * 60_000, "01:30"))
        try {
            val tab = MusicTabViewModel(host.sound, host.albums, host.songs, YoutubeDLHandler(YoutubeDL.getInstance()),
                LocalStorage(RuntimeEnvironment.getApplication()))
            awaitMain("the session playlist") { tab.viewState.value.sessionMusicOfTitle != null }
            // Exactly one session slot in the remote config has this time.
            val evening = RemoteConfigService.getSessionTime().single { it.time == "18:00-03:59" }
            val session = tab.viewState.value.sessionMusicOfTitle!!
            assertTrue(session.name in evening.titles!!)
            assertTrue(session.songs!!.isNotEmpty())
        } finally {
            // Restores the original zone even when the wait or an assertion fails, so other tests
            // keep the normal clock.
            TimeZone.setDefault(clock)
        }
    }

    /** The podcast tab cuts the 60-place chart into trending (1-20), new (41-60) and hot (21-40); recent episodes newest first. */
    @Test
    fun podcastTabCutsTheChartAndListsTheRecentEpisodesNewestFirst() {
        val host = ViewModelHost.open(folder.newFolder()) ?: return
        val tab = PodcastTabViewModel(host.sound, host.albums, LocalStorage(RuntimeEnvironment.getApplication()))
        // The same 60-place chart that the tab reads, fetched here for comparison.
        val chart = MLPodcast.charts(limit = 60).map { it.collectionName }
        awaitMain("the chart") { tab.viewState.value.trendingItunesPodcast!!.isNotEmpty() }
        val state = tab.viewState.value
        assertEquals(chart.subList(0, 20), state.trendingItunesPodcast!!.map { it.name })
        assertEquals(chart.subList(40, 60), state.newPodcast!!.map { it.name })
        assertEquals(chart.subList(20, 40), state.hotPodcast!!.map { it.name })

        host.songs.addOrUpdateRecentAlbum(song("episode-1", null, SongType.PODCAST))
        host.songs.addOrUpdateRecentAlbum(song("episode-2", null, SongType.PODCAST))
        awaitMain("both recent episodes") { tab.viewState.value.podcastsRecent?.size == 2 }
        // episode-2 was added last, so it comes first.
        assertEquals(listOf("episode-2", "episode-1"), tab.viewState.value.podcastsRecent!!.map { it.idSong })
    }
}
