/*
 * Holds on/off flags for native ad placements read from remote config, with each @SerializedName
 * naming the JSON key for one screen or list.
 */
package co.garrebex.speakerconnect.data.remote_config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SwitchNativeBanner(
    @SerializedName("on_native_intro") val onNativeIntro:Boolean,
    @SerializedName("on_native_home_music") val onNativeHomeMusic:Boolean,
    @SerializedName("on_native_home_podcast") val onNativeHomePodcast:Boolean,
    @SerializedName("on_native_search_main") val onNativeSearchMain:Boolean,
    @SerializedName("on_native_search_bar") val onNativeSearchBar:Boolean,
    @SerializedName("on_native_play") val onNativePlay:Boolean,
    @SerializedName("on_native_library") val onNativeLibrary:Boolean,
    @SerializedName("on_native_list_song") val onNativeListSong:Boolean
)
