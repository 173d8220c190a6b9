package co.garrebex.speakerconnect.data.music

import co.garrebex.mlsearchkit.mlyoutubemusic.models.Music
import co.garrebex.mlsearchkit.mlyoutubemusic.models.MusicArtist
import co.garrebex.mlsearchkit.podcast.models.Episode
import org.junit.Assert.assertEquals
import org.junit.Test

class SongMapperTest {
    /** A YouTube Music chart entry becomes a Song with its artist, the large thumbnail and the length in ms. */
    @Test
    fun musicBecomesSongWithDurationInMillis() {
        val song = Music("v1", "Song", "https://i/hqdefault.jpg", MusicArtist("a1", "Artist", null), "1:02:03").toSong()
        assertEquals("https://i/maxresdefault.jpg", song.thumbnail)
        assertEquals("Artist", song.artistSong?.name)
        assertEquals(SongType.YOUTUBE_MUSIC, song.songType)
        assertEquals(3_723_000L, song.duration)
    }

    /** A podcast episode plays its enclosure; a length that is not "h:m:s" text counts as 0. */
    @Test
    fun episodePlaysEnclosureAndBadDurationIsZero() {
        val song = Episode("g1", "Ep", "http://feed/ep.mp3", "Host", "about an hour").toSong()
        assertEquals("http://feed/ep.mp3", song.urlPlay)
        assertEquals(SongType.PODCAST, song.songType)
        assertEquals(0L, song.duration)
    }
}
