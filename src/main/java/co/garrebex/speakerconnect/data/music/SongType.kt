/*
 * Enumerates the four fixed kinds a song can be tagged with.
 */
package co.garrebex.speakerconnect.data.music

enum class SongType {
    YOUTUBE_MUSIC,
    SOUND_COULD,
    GROUP_PODCAST,
    PODCAST
}
