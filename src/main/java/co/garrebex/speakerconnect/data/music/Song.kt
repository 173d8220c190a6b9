/*
 * Defines Song as an ObjectBox entity linked many-to-many with Album, and maps results from
 * YouTube Music, Google search, podcast feeds, VideoInfo and SoundCloud into it. Each mapper fixes
 * songType and fills only the key fields its source offers, and every mapper except Episode leaves
 * urlPlay null. Text durations go through convertMilliTimeToSeconds, and YouTube thumbnails are
 * upgraded by swapping hqdefault for maxresdefault.
 */
package co.garrebex.speakerconnect.data.music

import co.garrebex.speakerconnect.database.ObjetBoxConvert
import com.google.gson.annotations.SerializedName
import io.objectbox.BoxStore
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchResult
import co.garrebex.mlsearchkit.mlyoutubemusic.models.Music
import co.garrebex.mlsearchkit.podcast.models.Episode
import co.garrebex.mlsearchkit.podcast.models.SearchItem
import co.garrebex.mlsearchkit.soundcloud.models.SoundCloudMusic
import com.yausername.youtubedl_android.mapper.VideoInfo

/**
 * An entity id of 0 lets ObjectBox assign one on put, and artistSong and songType are kept as
 * Strings through the converters.
 */
@Entity
data class Song(
    @Id var idBoxStore: Long = 0,
    @SerializedName("idSong") val idSong: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("urlBeforePlay") val urlBeforePlay: String?,
    @SerializedName("urlPlay") val urlPlay: String?,
    @SerializedName("thumbnail") var thumbnail: String?,
    @Convert(converter = ObjetBoxConvert.ArtistSongConverter::class, dbType = String::class)
    @SerializedName("artistSong") val artistSong: ArtistSong? = null,
    @Convert(converter = ObjetBoxConvert.ArtistSongTypeConverter::class, dbType = String::class)
    @SerializedName("songType") val songType: SongType?,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("isLike") val isLike: Boolean = false,
    @SerializedName("indexOfQueue") var indexOfQueue: Long = 0,
) {

    /**
     * Created eagerly from the generated Song_.albums relation, as Album.songs is.
     */
    var albums: ToMany<Album> = ToMany(this, Song_.albums)

    // Set by ObjectBox on put and read; ToMany finds its boxes through it
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}

/**
 * Returns milliseconds from colon-separated time such as "1:02:05": parts are weighted 1, 60 and
 * 3600 from the right, giving 3725 seconds and then 3725000. Null, blank or any non-numeric part
 * gives 0, because the return inside the inline forEach exits the whole function.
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
                result += it * multiplier
                multiplier *= 60L
            } ?: return 0L
        }
    return result * 1000L
}

/**
 * Uses only the last list entry, so a null list, an empty list or a blank last URL yields an empty
 * string rather than null.
 */
fun getThumbnailYT(thumbnails: List<String>?): String{
    val url = thumbnails?.lastOrNull()
    val maxRes = if(url?.isNotBlank() == true){
        url.replace("hqdefault", "maxresdefault")
    } else ""
    return maxRes
}

/**
 * Keeps only the id, name, upgraded thumbnail, artist and parsed duration, and both URLs stay
 * null.
 */
fun Music.toSong(): Song{
    val maxRes = thumbnail.replace("hqdefault", "maxresdefault")
    return Song(
        idSong = this.id,
        name = this.name,
        urlBeforePlay = null,
        urlPlay = null,
        thumbnail = maxRes,
        artistSong = this.artist.toArtistSong(),
        songType = SongType.YOUTUBE_MUSIC,
        duration = convertMilliTimeToSeconds(this.duration)
    )
}

/**
 * Treats the search hit as YouTube Music, using the channel name as the artist with no artist id.
 */
fun MLGoogleSearchResult.toYoutubeSong(): Song{
    return Song(
        idSong = this.id,
        name = this.title,
        urlBeforePlay = "",
        urlPlay = null,
        thumbnail = this.thumbnail,
        artistSong = this.channel.nameToArtistSong(),
        songType = SongType.YOUTUBE_MUSIC,
        duration = convertMilliTimeToSeconds(this.duration)
    )
}

/**
 * Takes the same hit shape, but the result's site becomes urlBeforePlay and the type is
 * SOUND_COULD.
 */
fun MLGoogleSearchResult.toSongSoundCLoud(): Song{
    return Song(
        idSong = this.id,
        name = this.title,
        urlBeforePlay = this.site,
        urlPlay = null,
        thumbnail = this.thumbnail,
        artistSong = ArtistSong(null, this.channel, null),
        songType = SongType.SOUND_COULD,
        duration = convertMilliTimeToSeconds(this.duration)
    )
}

/**
 * Podcast variant with no artist and no duration, so duration keeps its null default.
 */
fun MLGoogleSearchResult.toSong(): Song{
    return Song(
        idSong = this.id,
        name = this.title,
        urlBeforePlay = "",
        urlPlay = null,
        thumbnail = this.thumbnail,
        artistSong = null,
        songType = SongType.PODCAST
    )
}

/**
 * feedUrl fills both idSong and urlBeforePlay.
 */
fun SearchItem.toSong(): Song{
    // Marks a whole podcast show as GROUP_PODCAST, and no duration is set.
    return Song(
        idSong = feedUrl,
        name = collectionName,
        urlBeforePlay = feedUrl,
        urlPlay = null,
        thumbnail = artworkUrl,
        artistSong = artistName.nameToArtistSong(),
        songType = SongType.GROUP_PODCAST
    )
}

/**
 * A null author leaves artistSong null, and episodes carry no thumbnail.
 */
fun Episode.toSong(): Song{

    // guid is the stream key, and contentUrl fills both urlBeforePlay and urlPlay.
    return Song(
        idSong = guid,
        name = title,
        urlBeforePlay = contentUrl,
        thumbnail = null,
        artistSong = author?.nameToArtistSong(),
        duration = convertMilliTimeToSeconds(duration),
        songType = SongType.PODCAST,
        urlPlay = contentUrl
    )
}

fun VideoInfo.toSong(): Song{
    // Falls back to the last thumbnails entry when the single thumbnail is null or blank after the
    // swap, and duration is scaled by 1000.
    val thumbnailYt = this.thumbnail?.replace("hqdefault", "maxresdefault").takeIf { !it.isNullOrBlank() }
        ?: getThumbnailYT(this.thumbnails?.map { it.url })
    return Song(
        idSong = this.id,
        name = this.title,
        urlBeforePlay = null,
        urlPlay = null,
        thumbnail = thumbnailYt,
        artistSong = uploader?.nameToArtistSong(),
        songType = SongType.YOUTUBE_MUSIC,
        duration = this.duration * 1000L
    )
}

fun SoundCloudMusic.toSong(): Song{
    // Replaces every "large" in the artwork URL with "t500x500". The track url serves as both
    // idSong and urlBeforePlay, and duration is copied unchanged.
    val low = thumbnail.replace("large", "t500x500")
    return Song(
        idSong = this.url,
        name = this.title,
        thumbnail = low,
        urlBeforePlay = this.url,
        urlPlay = null,
        artistSong = this.artist.nameToArtistSong(),
        songType = SongType.SOUND_COULD,
        duration = this.duration
    )
}
