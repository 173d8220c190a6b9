package co.garrebex.speakerconnect.data.music

import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchResult
import co.garrebex.mlsearchkit.mlyoutubemusic.models.Music
import co.garrebex.mlsearchkit.podcast.models.Episode
import co.garrebex.mlsearchkit.podcast.models.SearchItem
import co.garrebex.mlsearchkit.soundcloud.models.SoundCloudMusic

import com.yausername.youtubedl_android.mapper.VideoInfo

/**
 * Parses "h:m:s" or "m:s" text into milliseconds, e.g. "1:02:03" gives 3723 seconds, returned as
 * 3723000. Null or blank text gives 0, and any non-numeric part makes the whole result 0.
 */
fun convertMilliTimeToSeconds(timeString: String?): Long {
    if (timeString.isNullOrBlank()) return 0
    var result = 0L
    var multiplier = 1L
    // Parts are read from the smallest unit (seconds) upwards
    timeString.split(":")
        .reversed()
        .forEach { s ->
            s.toLongOrNull()?.let {
                // The unit grows by 60 at each step: 1, 60, 3600.
                result += it * multiplier
                multiplier *= 60L
            } ?: return 0L
        }
    return result * 1000L
}

/**
 * Takes the last URL in the list and swaps hqdefault for maxresdefault. Returns "" when the list
 * is null or empty, or the URL is blank.
 */
fun getThumbnailYT(thumbnails: List<String>?): String{
    val url = thumbnails?.lastOrNull()
    val maxRes = if(url?.isNotBlank() == true){
        url.replace("hqdefault", "maxresdefault")
    } else ""
    return maxRes
}

fun Music.toSong(): Song{
    // Same hqdefault to maxresdefault swap as getThumbnailYT.
    val maxRes = thumbnail.replace("hqdefault", "maxresdefault")
    return Song(
        streamUrl = this.id,
        name = this.name,
        artworkUrl = null,
        contentUrl = null,
        thumbnail = maxRes,
        artistSearch = this.artist.toArtistSong(),
        type = SongType.YOUTUBE_MUSIC,
        duration = convertMilliTimeToSeconds(this.duration)
    )
}

fun MLGoogleSearchResult.toYoutubeSong(): Song{
    return Song(
        streamUrl = this.id,
        name = this.title,
        artworkUrl = "",
        contentUrl = null,
        thumbnail = this.thumbnail,
        artistSearch = this.channel.nameToArtistSong(),
        type = SongType.YOUTUBE_MUSIC,
        duration = convertMilliTimeToSeconds(this.duration)
    )
}

fun MLGoogleSearchResult.toSongSoundCLoud(): Song{
    return Song(
        streamUrl = this.id,
        name = this.title,
        artworkUrl = this.site,
        contentUrl = null,
        thumbnail = this.thumbnail,
        artistSearch = ArtistSong(null, this.channel, null),
        type = SongType.SOUND_COULD,
        duration = convertMilliTimeToSeconds(this.duration)
    )
}

fun MLGoogleSearchResult.toSong(): Song{
    return Song(
        streamUrl = this.id,
        name = this.title,
        artworkUrl = "",
        contentUrl = null,
        thumbnail = this.thumbnail,
        artistSearch = null,
        type = SongType.PODCAST
    )
}

/**
 * feedUrl fills both streamUrl and artworkUrl.
 */
fun SearchItem.toSong(): Song{
    return Song(
        streamUrl = feedUrl,
        name = collectionName,
        artworkUrl = feedUrl,
        contentUrl = null,
        thumbnail = artworkUrl,
        artistSearch = artistName.nameToArtistSong(),
        type = SongType.GROUP_PODCAST
    )
}

fun Episode.toSong(): Song{

    // guid is the stream key, and contentUrl fills both artworkUrl and contentUrl.
    return Song(
        streamUrl = guid,
        name = title,
        artworkUrl = contentUrl,
        thumbnail = null,
        artistSearch = author?.nameToArtistSong(),
        duration = convertMilliTimeToSeconds(duration),
        type = SongType.PODCAST,
        contentUrl = contentUrl
    )
}

fun VideoInfo.toSong(): Song{
    // Uses the single thumbnail if it is non-blank after the swap, otherwise the last entry of
    // thumbnails.
    val thumbnailYt = this.thumbnail?.replace("hqdefault", "maxresdefault").takeIf { !it.isNullOrBlank() }
        ?: getThumbnailYT(this.thumbnails?.map { it.url })
    // duration is multiplied by 1000 here rather than parsed from text.
    return Song(
        streamUrl = this.id,
        name = this.title,
        artworkUrl = null,
        contentUrl = null,
        thumbnail = thumbnailYt,
        artistSearch = uploader?.nameToArtistSong(),
        type = SongType.YOUTUBE_MUSIC,
        duration = this.duration * 1000L
    )
}

fun SoundCloudMusic.toSong(): Song{
    // Swaps "large" for "t500x500" in the thumbnail URL. duration is passed through unscaled.
    val low = thumbnail.replace("large", "t500x500")
    return Song(
        streamUrl = this.url,
        name = this.title,
        thumbnail = low,
        artworkUrl = this.url,
        contentUrl = null,
        artistSearch = this.artist.nameToArtistSong(),
        type = SongType.SOUND_COULD,
        duration = this.duration
    )
}
