/*
 * Declares a sealed event type for the advanced effect tab, with no subtypes.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

sealed interface TabAdvanceEffectEvent {
}
