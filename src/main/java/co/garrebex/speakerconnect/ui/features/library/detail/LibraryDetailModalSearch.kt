package co.garrebex.speakerconnect.ui.features.library.detail

import m0.j3_2

/**
 * Returns true only for j3_2.Hidden; every other value gives false.
 */
object LibraryDetailModalSearch : (j3_2) -> Boolean { override fun invoke(state: j3_2): Boolean = state == j3_2.Hidden }
