/*
 * Declares a sealed event base type for the normal effect tab, with no members or subtypes.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal

sealed class TabNormalEffectEvent
{
}
