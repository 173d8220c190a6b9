/*
 * Returns a uniformly random index in `0 until n`; `n` must be positive.
 */
package co.garrebex.speakerconnect.util

import kotlin.random.Random

object UtilApp {
    fun randomIndex(n: Int): Int {
        return Random.nextInt(n)
    }
}
