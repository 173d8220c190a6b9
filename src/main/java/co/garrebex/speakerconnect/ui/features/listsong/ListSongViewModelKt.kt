package co.garrebex.speakerconnect.ui.features.listsong

import co.garrebex.speakerconnect.data.music.Song
import okhttp3.internal.toImmutableList

// Songs with queue index 1 come first, followed by those with queue index 0.
fun List<Song>.sortQueue(): List<Song> {
    // Songs with any other queue index are left out. Empty input gives an empty list.
    val firstIndex = filter { it.indexOfQueue == 0L }
    val se =
        filter { it.indexOfQueue == 1L }
    val second = se.toImmutableList().toList()
    val data: MutableList<Song> = ArrayList()
    data.addAll(second)
    data.addAll(firstIndex)
    return data
}
