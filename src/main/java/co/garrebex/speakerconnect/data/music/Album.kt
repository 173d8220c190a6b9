package co.garrebex.speakerconnect.data.music

import androidx.annotation.Keep
import cj.b_2
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

/**
 * ObjectBox entity. An idBoxStore of 0 means not yet stored, and dateUpdate defaults to creation
 * time in epoch milliseconds.
 */
@Keep
@Entity
data class Album(
    @Id var idBoxStore: Long = 0,
    @b_2("name") val name: String?,
    @b_2("albumType") val albumType: AlbumType?,
    @b_2("sizeSongs") var sizeSongs: Int = 0,
    @b_2("systemDefault") var systemDefault: Boolean = false,
    @b_2("dateUpdate") var dateUpdate: Long = System.currentTimeMillis()
) {

    // Initialized by the ObjectBox bytecode transformer
    lateinit var songs: ToMany<Song>
}
