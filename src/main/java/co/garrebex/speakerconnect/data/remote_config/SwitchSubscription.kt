/*
 * Three boolean flags that Gson fills from the named JSON keys; @Keep stops code shrinking from
 * renaming or stripping the class.
 */
package co.garrebex.speakerconnect.data.remote_config

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SwitchSubscription(
    @SerializedName("sub_intro_231220")
    val isSubsIntro231220:Boolean,
    @SerializedName("sub_offer_231220")
    val isSubsOffer231220:Boolean,
    @SerializedName("sub_main_231220")
    val isSubsMain231220: Boolean,
)
