/*
 * Two subscription modes: SUBS and INTRO_SUBS, the intro variant of subscriptions.
 */
package co.garrebex.speakerconnect.ui.features.subscription

enum class SubscriptionMode {
    SUBS,
    INTRO_SUBS
}
