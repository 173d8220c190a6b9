package co.garrebex.speakerconnect.data.music

import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchResult
import co.garrebex.mlsearchkit.mlyoutubemusic.models.Music
import co.garrebex.mlsearchkit.podcast.models.Episode
import co.garrebex.mlsearchkit.podcast.models.SearchItem
import co.garrebex.mlsearchkit.soundcloud.models.SoundCloudMusic

import com.yausername.youtubedl_android.mapper.VideoInfo

fun Music.toSong(): Song{
    // Same hqdefault to maxresdefault swap as getThumbnailYT.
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
    // Uses the single thumbnail if it is non-blank after the swap, otherwise the last entry of
    // thumbnails.
    val thumbnailYt = this.thumbnail?.replace("hqdefault", "maxresdefault").takeIf { !it.isNullOrBlank() }
        ?: getThumbnailYT(this.thumbnails?.map { it.url })
    // duration is multiplied by 1000 here rather than parsed from text.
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
    // Swaps "large" for "t500x500" in the thumbnail URL. duration is passed through unscaled.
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
