package co.garrebex.speakerconnect.ui.features.discover

// Maps a list index to its string form.
internal object DiscoverScreenDeviceIndexLabel : (Int) -> String {
    /**
     * No offset is applied, so index 0 gives "0".
     */
    override fun invoke(index: Int): String = index.toString()
}
