/*
 * Sealed base for subscription events; subclasses must share its package and module.
 */
package co.garrebex.speakerconnect.ui.features.subscription

sealed class SubscriptionEvent
