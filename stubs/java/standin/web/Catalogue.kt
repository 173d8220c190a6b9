// The small catalogue the stand-in web server (StandInWebServer) answers from: songs and their
// artists, playlists, SoundCloud tracks and podcasts with their episodes. Made-up titles and names.
// Beyond it, entries are made up from the id asked for (any well-formed video or playlist id, a
// chart's further places) or the words searched for that match nothing here, the same each time.
package standin.web

import java.security.MessageDigest
import java.util.Base64

class Video(val id: String, val title: String, val artist: String, val channelId: String, val seconds: Int, val plays: Long)

class Track(val path: String, val title: String, val artist: String, val seconds: Int, val plays: Long)

class Episode(val guid: String, val title: String, val seconds: Int)

class Podcast(val id: Long, val name: String, val author: String, val episodes: List<Episode>)

object Catalogue {
    val videos = listOf(
        Video("aQ3xLm9Tb2E", "Harbour Lights", "Mira Vale", "UCmiravale0000000000000a", 214, 9_100_000),
        Video("bR7kPz4Wc8F", "Paper Moon Parade", "Mira Vale", "UCmiravale0000000000000a", 187, 7_400_000),
        Video("cT2nQy6Xd1G", "Salt and Silver", "Mira Vale", "UCmiravale0000000000000a", 242, 3_900_000),
        Video("dU5mRa8Ye4H", "Northbound Harbour", "Mira Vale", "UCmiravale0000000000000a", 201, 2_800_000),
        Video("eV8jSb1Zf7J", "Lanterns on the Hill", "Mira Vale", "UCmiravale0000000000000a", 263, 1_200_000),
        Video("fW1hTc3Ag0K", "Copper Sky", "The Quiet Engines", "UCquietengines000000000b", 198, 8_300_000),
        Video("gX4gUd5Bh3L", "Static Garden", "The Quiet Engines", "UCquietengines000000000b", 225, 5_600_000),
        Video("hY6fVe7Ci6M", "Midnight Ferry", "Oren Dusk", "UColdusk000000000000000c", 3_725, 4_100_000)
    )

    val playlists = mapOf(
        "PLstandin-morning" to listOf("aQ3xLm9Tb2E", "fW1hTc3Ag0K", "bR7kPz4Wc8F"),
        "PLstandin-evening" to listOf("hY6fVe7Ci6M", "gX4gUd5Bh3L")
    )

    val tracks = listOf(
        Track("/lumen-tide/glass-rivers", "Glass Rivers", "Lumen Tide", 231, 640_000),
        Track("/lumen-tide/river-of-wires", "River of Wires", "Lumen Tide", 305, 410_000),
        Track("/kettle-and-co/morning-rain", "Morning Rain", "Kettle & Co", 176, 920_000),
        Track("/north-arc/low-orbit", "Low Orbit", "North Arc", 288, 150_000)
    )

    val podcasts = listOf(
        Podcast(
            1_000_001, "Small Engines Radio", "Ada Moreno", listOf(
                Episode("sme-3", "Episode 3: Carburettors", 2_710),
                Episode("sme-2", "Episode 2: Spark", 2_405),
                Episode("sme-1", "Episode 1: Why Engines", 1_980)
            )
        ),
        Podcast(
            1_000_002, "The Garden Hour", "Lee Park", listOf(
                Episode("tgh-2", "Winter Beds", 3_600),
                Episode("tgh-1", "Seeds and Soil", 3_421)
            )
        ),
        Podcast(
            1_000_003, "Night Radio Stories", "Sam Okafor", listOf(
                Episode("nrs-1", "The Lighthouse", 1_520)
            )
        )
    )

    private val adjectives = listOf("Amber", "Velvet", "Hollow", "Distant", "Silver", "Quiet", "Golden", "Wandering")
    private val things = listOf("Roads", "Rain", "Echoes", "Lights", "Shore", "Letters", "Fields", "Skies")
    private val names = listOf("Ivo Marsh", "Pale Orchard", "June Halden", "Tin Harbour", "Rosa Keel")

    private fun seed(id: String) = id.hashCode() and 0x7fffffff
    private fun title(n: Int) = "${adjectives[n % adjectives.size]} ${things[n / adjectives.size % things.size]}"
    private fun name(n: Int) = names[n % names.size]
    private fun madeUpId(text: String) =
        Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(text.toByteArray())).take(11)

    /** The catalogue's video of [id], or one made up for any other well-formed id (11 of A-Z, a-z, 0-9, '-', '_'). */
    fun video(id: String?): Video? = videos.find { it.id == id } ?: id?.takeIf { Regex("[\\w-]{11}").matches(it) }?.let {
        val n = seed(it)
        Video(it, title(n), name(n), "UC${it}00000000000", 120 + n % 240, n % 1_000_000L)
    }

    /** The video ids of a catalogue playlist, or of one made up for any other well-formed playlist id. */
    fun playlist(id: String?): List<String>? = playlists[id] ?: id?.takeIf { Regex("(PL|OL|RD)[\\w-]{16,}").matches(it) }?.let {
        (0 until 5 + seed(it) % 10).map { i -> madeUpId("$it/$i") }
    }

    /** The catalogue's videos that have every word of [query]; when none has, videos made up from the words (none for no words). */
    fun search(query: String): List<Video> = videos.filter { matches(query, it.title, it.artist) }.ifEmpty {
        val words = query.lowercase().split(Regex("\\s+")).filter { it.isNotBlank() }.joinToString(" ")
        if (words.isEmpty()) emptyList() else (0 until 3 + seed(words) % 6).mapNotNull { video(madeUpId("$words/$it")) }
    }

    /** A catalogue podcast, or, past the catalogue's ids, the show made up for that place on the chart. */
    fun podcast(id: Long): Podcast? = podcasts.find { it.id == id } ?: (id - 1_000_000).takeIf { it > podcasts.size && it < Int.MAX_VALUE }?.toInt()?.let { n ->
        Podcast(id, "${title(n)} Radio $n", name(n), listOf(Episode("show$n-2", title(n + 1), 1_200 + n * 37 % 2_400), Episode("show$n-1", title(n + 2), 1_800)))
    }

    /** The SoundCloud chart's [limit] places: the catalogue's tracks by plays, then made-up ones. */
    fun chartTracks(limit: Int): List<Track> =
        (tracks.sortedByDescending { it.plays } + (1..limit).mapNotNull { track("/standin-charts/track-$it") }).take(limit)

    /** The track at [path]: the catalogue's, or a made-up chart track. */
    fun track(path: String): Track? = tracks.find { it.path == path } ?: Regex("/standin-charts/track-(\\d+)").matchEntire(path)?.let {
        val n = it.groupValues[1].toInt()
        Track(path, title(n), name(n), 150 + n * 37 % 200, 100_000L / n)
    }

    /**
     * Whether every word of [query] is in one of [texts], ignoring case.
     */
    fun matches(query: String, vararg texts: String): Boolean {
        val words = query.lowercase().split(Regex("\\s+")).filter { it.isNotBlank() }
        val haystack = texts.joinToString(" ").lowercase()
        return words.isNotEmpty() && words.all { haystack.contains(it) }
    }
}
