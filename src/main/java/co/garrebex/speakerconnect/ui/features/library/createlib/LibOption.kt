package co.garrebex.speakerconnect.ui.features.library.createlib

/**
 * The kinds of playlist the create dialog offers, with the label shown beside each radio button.
 */
enum class LibOption(val title: String) {
    MUSIC("Music"),
    PODCAST("Podcast")
}
