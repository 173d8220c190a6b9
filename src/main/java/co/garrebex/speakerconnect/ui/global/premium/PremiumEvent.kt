/*
 * Closed set of premium events with one singleton case, UpdateIsFirst.
 */
package co.garrebex.speakerconnect.ui.global.premium

sealed class PremiumEvent {
    object UpdateIsFirst : PremiumEvent()
}
