/*
 * Carries ad unit IDs read from JSON, where Gson's @SerializedName maps the upper-case keys.
 * Interstitial, rewarded and app-open units come as lists, and only appId is typed non-null.
 */
package co.garrebex.speakerconnect.data.ads_manage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AdsIDInfo(
    @SerializedName("BANNER_AD_UNIT_ID_ANDROID") var bannerAdId: String?,
    @SerializedName("NATIVE_AD_UNIT_ID_ANDROID") var nativeAdId: String?,
    @SerializedName("INTERSTITIAL_AD_UNIT_ID") var interstitialAdId: List<String>?,
    @SerializedName("REWARD_AD_UNIT_ID_ANDROID") var rewardAdId: List<String>?,
    @SerializedName("AD_APP_ID_ANDROID") var appId: String,
    @SerializedName("APP_OPEN_AD_UNIT_ID_ANDROID") var openAdId: List<String>?
)
