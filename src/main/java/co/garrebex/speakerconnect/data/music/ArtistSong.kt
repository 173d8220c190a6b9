/*
 * Reference to an artist with a nullable id, name and thumbnail, each under a same-named JSON key.
 */
package co.garrebex.speakerconnect.data.music

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ArtistSong(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("thumbnail") val thumbnail: String?
)
