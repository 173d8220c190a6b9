/*
 * Library category names as string constants; libraries gathers five of them in a fixed order.
 */
package co.garrebex.speakerconnect.util

object DatabaseConstant {
    val LIKED_SONGS = "Liked Songs"
    val SAVED_EPISODE = "Saved Episode"
    val MUSIC = "Music"
    val PODCAST_SUBSCRIBE = "Podcast (Subscribe)"
    val MUSIC_PODCAST = "Music & Podcast"
    val MY_PLAYLIST = "My Playlist"
    val MUSIC_RECENT = "Music recent"
    val PODCAST_RECENT = "Podcast recent"
    val QUEUE = "Queue"

    /**
     * MUSIC, PODCAST_SUBSCRIBE, MUSIC_PODCAST and MY_PLAYLIST are not included here.
     */
    val libraries = listOf(
        LIKED_SONGS,
        SAVED_EPISODE,
        MUSIC_RECENT,
        PODCAST_RECENT,
        QUEUE
    )
}
