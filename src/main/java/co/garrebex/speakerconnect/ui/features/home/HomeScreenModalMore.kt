package co.garrebex.speakerconnect.ui.features.home

import m0.j3_2

/**
 * Returns true only for j3_2.Hidden; every other value gives false.
 */
internal object HomeScreenModalMore : (j3_2) -> Boolean {
    override fun invoke(it: j3_2): Boolean {
        return it == j3_2.Hidden
    }
}
