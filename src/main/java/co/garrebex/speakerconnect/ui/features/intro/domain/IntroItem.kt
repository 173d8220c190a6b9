/*
 * Describes one intro page: a drawable id plus caption lines, each paired with its colour.
 */
package co.garrebex.speakerconnect.ui.features.intro.domain

import androidx.compose.ui.graphics.Color
import co.garrebex.speakerconnect.R

data class IntroItem(
    val image: Int = R.drawable.bg_intro_step1,
    val listText: List<Pair<String, Color>> = emptyList()
)
