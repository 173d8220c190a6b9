/*
 * Groups two string lists, subscriptions and iaps, into one object.
 */
package co.garrebex.speakerconnect.data.remote_config

import androidx.annotation.Keep

@Keep
data class RemoteSubscriptionProducts(
    val subscriptions: List<String>,
    val iaps: List<String>
)
