/*
 * Holds four integer limits that Gson reads from JSON, keyed in pairs whose names end in _session
 * and _date.
 */
package co.garrebex.speakerconnect.data.remote_config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LimitUsage(
    @SerializedName("create_library_session")
    val createLibSession: Int,
    @SerializedName("create_library_date")
    val createLibDate: Int,
    @SerializedName("cast_songs_session")
    val castSongsSession: Int,
    @SerializedName("cast_songs_date")
    val castSongsDate: Int
)
