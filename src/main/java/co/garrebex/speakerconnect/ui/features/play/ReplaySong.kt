/*
 * Repeat modes for the play screen state, which defaults to NONE.
 */
package co.garrebex.speakerconnect.ui.features.play

enum class ReplaySong {
    NONE,
    TWO_SHOT,
}
