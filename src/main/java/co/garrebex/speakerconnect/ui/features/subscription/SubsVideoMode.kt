/*
 * Names the two video orientations a subscription screen can use.
 */
package co.garrebex.speakerconnect.ui.features.subscription

enum class SubsVideoMode {
    HORIZONTAL, VERTICAL
}
