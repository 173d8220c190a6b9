/*
 * Serializable argument for the subscription screen; SubscriptionArg() means HOME, USER_ACTION,
 * not intro, no speaker type.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionArg(
    val screenName: String = "HOME",
    val sourceName: String = "USER_ACTION",
    val isIntro: Boolean = false,
    val speakerTypeName: String? = null
)
