/*
 * Holds one subscription offer read by Gson from remote config JSON, where each annotated property
 * takes the JSON key named in its @SerializedName.
 */
package co.garrebex.speakerconnect.data.remote_config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteConfigSubscription(
    @SerializedName("id")
    val id: String?,
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("subName")
    val subName: String?,
    @SerializedName("discount")
    val discount: Int = 0,
    @SerializedName("dayTrial")
    val dayTrial: Int = 0,
    @SerializedName("order")
    val order: Int = 0,
    @SerializedName("isActive")
    val isActive: Boolean?,
    @SerializedName("timeUnit")
    val timeUnit: String? = null,
    @SerializedName("priceName")
    val priceName: String? = null,
    @SerializedName("isLayoutPriority")
    val isLayoutPriority: Boolean? = null,
    @SerializedName("trialText")
    val trialText: String? = null,
    val isHighlighted: Boolean? = null,
    val buttonText: String? = null,
    val promotionText: String? = null
)
