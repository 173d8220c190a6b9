/*
 * Pairs a nullable name with a nullable list of songs, both serialized under same-named keys.
 */
package co.garrebex.speakerconnect.data.music

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MusicOfTitle(
    @SerializedName("name") var name: String?,
    @SerializedName("songs") var songs: List<Song>?
)
