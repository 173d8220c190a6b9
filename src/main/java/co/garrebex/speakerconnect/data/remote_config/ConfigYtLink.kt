/*
 * Gson-mapped remote config entry with nullable format and quality strings, kept intact by @Keep
 * for reflection.
 */
package co.garrebex.speakerconnect.data.remote_config

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ConfigYtLink(
    @SerializedName("format")
    val format: String?,
    @SerializedName("quality")
    val quality: String?,
)
