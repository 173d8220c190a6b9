/*
 * Maps the JSON keys intro_subs and other_subs to a Boolean and an Int with different Kotlin
 * names.
 */
package co.garrebex.speakerconnect.data.remote_config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShowAdsCloseSubsModel(
    @SerializedName("intro_subs")
    val showAdsIntroSubs: Boolean,

    @SerializedName("other_subs")
    val showAdsOtherSubs: Int
)
