package co.garrebex.speakerconnect.ui.features.home

import m0.j3_2

/**
 * Always returns false, whatever j3_2 value it receives.
 */
internal object HomeScreenModalListSinger : (j3_2) -> Boolean {
    override fun invoke(it: j3_2): Boolean {
        return false
    }
}
