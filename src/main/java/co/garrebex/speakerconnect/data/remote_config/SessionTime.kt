/*
 * Describes one session entry from remote config: a name, a time string, title and playlist lists,
 * an on/off status and a priority.
 */
package co.garrebex.speakerconnect.data.remote_config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Absent status and priority keys yield false and 0.
 */
@Keep
data class SessionTime(
    @SerializedName("name")
    val name: String?,
    @SerializedName("titles")
    val titles: List<String>?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("playlists")
    val playlists: List<String>?,
    @SerializedName("status")
    val status: Boolean = false,
    @SerializedName("priority")
    val priority: Int = 0
)
