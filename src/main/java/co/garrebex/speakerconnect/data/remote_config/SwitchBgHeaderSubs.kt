/*
 * Holds remote-config switches whose JSON keys are named by @SerializedName; each flag defaults to
 * true when not passed to the constructor.
 */
package co.garrebex.speakerconnect.data.remote_config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SwitchBgHeaderSubs(
    @SerializedName("subscription_speaker") val subFirstOption: Boolean = true,
    @SerializedName("intro_subscription_speaker") val introSubFirstOption: Boolean = true,
    @SerializedName("offer_violetgradient_male") val offerSubMale: Boolean = true
)
