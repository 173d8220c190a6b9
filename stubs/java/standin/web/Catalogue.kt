// The small catalogue the stand-in web server (StandInWebServer) answers from: songs and their
// artists, playlists, SoundCloud tracks and podcasts with their episodes. Made-up titles and names.
package standin.web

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

    /**
     * Whether every word of [query] is in one of [texts], ignoring case.
     */
    fun matches(query: String, vararg texts: String): Boolean {
        val words = query.lowercase().split(Regex("\\s+")).filter { it.isNotBlank() }
        val haystack = texts.joinToString(" ").lowercase()
        return words.isNotEmpty() && words.all { haystack.contains(it) }
    }
}
