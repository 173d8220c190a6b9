package co.garrebex.speakerconnect.ui.features.play

import m0.j3_2

object IsModalHidden : (j3_2) -> Boolean {
    /**
     * Returns true only for Hidden; every other j3_2 value gives false.
     */
    override fun invoke(it: j3_2): Boolean {
        return it == j3_2.Hidden
    }
}
