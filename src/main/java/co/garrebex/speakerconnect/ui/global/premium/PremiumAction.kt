/*
 * Closed set of premium actions with one singleton case, ActionFirst.
 */
package co.garrebex.speakerconnect.ui.global.premium

sealed class PremiumAction {
    object ActionFirst : PremiumAction()
}
