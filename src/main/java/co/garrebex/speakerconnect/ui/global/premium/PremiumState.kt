/*
 * Immutable premium state that starts with isPremium false and isFirst true, changed through copy.
 */
package co.garrebex.speakerconnect.ui.global.premium

data class PremiumState(
    val isPremium: Boolean = false,
    val isFirst: Boolean = true
)
