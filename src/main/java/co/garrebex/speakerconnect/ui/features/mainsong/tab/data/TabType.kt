/*
 * Lists the kinds of tab that a TabData can be given as its type.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.data

enum class TabType {
    MUSIC,
    PODCAST,
    HOME,
    SEARCH,
    LIBRARY,
    YOUTUBE,
    SOUNDCLOUD,
    EQUALIZER
}
