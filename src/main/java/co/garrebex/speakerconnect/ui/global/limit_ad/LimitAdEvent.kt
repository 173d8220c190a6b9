/*
 * Single event type carrying a nullable showSubscription flag, false by default.
 */
package co.garrebex.speakerconnect.ui.global.limit_ad

sealed class LimitAdEvent {
    data class ShowSubscription(val showSubscription: Boolean? = false): LimitAdEvent()
}
