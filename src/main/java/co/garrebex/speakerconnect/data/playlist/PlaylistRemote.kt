/*
 * Gson-mapped playlist payload: title, musics and songs are each null whenever their JSON key is
 * absent.
 */
package co.garrebex.speakerconnect.data.playlist

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import co.garrebex.speakerconnect.data.music.Song

@Keep
data class PlaylistRemote(
    @SerializedName("title")
    val title: String?,
    @SerializedName("musics")
    val musics: List<String>?,
    @SerializedName("songs")
    val songs: List<Song>?
)
