/*
 * Swaps two list elements in place, printing and ignoring any exception.
 */
package co.garrebex.speakerconnect.util

fun <T> MutableList<T>.swap(i: Int, j: Int) {
    try {
        val temp = this[i]
        this[i] = this[j]
        this[j] = temp
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
