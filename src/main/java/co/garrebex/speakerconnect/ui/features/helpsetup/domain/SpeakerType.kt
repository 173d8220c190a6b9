/*
 * Enumerates seven speaker kinds, and declaration order sets each constant's ordinal.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup.domain

enum class SpeakerType{
    Sonos,
    Bang,
    JBL,
    Bose,
    Alexa,
    Other,
    Harman
}
