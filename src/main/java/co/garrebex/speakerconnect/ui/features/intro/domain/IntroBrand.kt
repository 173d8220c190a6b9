/*
 * Lists the device brands offered on the intro's wheel picker, with display labels used for the
 * picker rows and for analytics.
 */
package co.garrebex.speakerconnect.ui.features.intro.domain

enum class IntroBrand {
    /**
     * Declaration order is the picker order, so wheel indexes map directly onto values().
     */
    Alexa, Bose, Homepod, JBL, Sonos, Harman_Kandon, Sony, Bang_Olufsen, Sennheiser, TOZO, Anker, Beats, Other;

    /**
     * Maps enum names to labels, restoring spaces and the ampersand.
     */
    fun getTitle(): String {
        return when (this) {
            IntroBrand.Alexa -> "Alexa"
            IntroBrand.Bose -> "Bose"
            IntroBrand.Homepod -> "Homepod"
            IntroBrand.JBL -> "JBL"
            IntroBrand.Sonos -> "Sonos"
            IntroBrand.Harman_Kandon -> "Harman Kandon"
            IntroBrand.Sony -> "Sony"
            IntroBrand.Bang_Olufsen -> "Bang & Olufsen"
            IntroBrand.Sennheiser -> "Sennheiser"
            IntroBrand.TOZO -> "TOZO"
            IntroBrand.Anker -> "Anker"
            IntroBrand.Beats -> "Beats"
            IntroBrand.Other -> "Other"
        }
    }
}
