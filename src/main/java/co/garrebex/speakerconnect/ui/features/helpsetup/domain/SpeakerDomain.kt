/*
 * Pairs a speaker name with an image and an optional detail image.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup.domain

data class SpeakerDomain constructor(
    val name: String,
    val image: Int,
    val imageDetail: Int? = null,
)
