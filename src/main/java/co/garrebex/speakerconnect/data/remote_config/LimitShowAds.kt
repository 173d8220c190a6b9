/*
 * Holds ten integer limits that Gson reads from JSON, with each property bound to a snake_case key
 * through @SerializedName.
 */
package co.garrebex.speakerconnect.data.remote_config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LimitShowAds(
    @SerializedName("limit_bottom_tab")
    val limit_bottom_tab: Int,
    @SerializedName("limit_music_option_action")
    val limitMusicOptionAction: Int,
    @SerializedName("limit_music_panel_controller")
    val limitMusicPanelController: Int,
    @SerializedName("limit_music_page_controller")
    val limitMusicPageController: Int,
    @SerializedName("limit_search_top_tab")
    val limitSearchTopTab: Int,
    @SerializedName("limit_music_create")
    val limitMusicCreate: Int,
    @SerializedName("limit_songs_pressed")
    val limitSongsPressed: Int,
    @SerializedName("limit_reward_ads")
    val limitRewardAds: Int,
    @SerializedName("limit_item_search_pressed")
    val limitSearchPressed: Int,
    @SerializedName("limit_click_all")
    val limitClickAll: Int,
)
