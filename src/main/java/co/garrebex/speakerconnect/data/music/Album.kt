package co.garrebex.speakerconnect.data.music

import androidx.annotation.Keep
import co.garrebex.speakerconnect.database.ObjetBoxConvert
import com.google.gson.annotations.SerializedName
import io.objectbox.BoxStore
import io.objectbox.annotation.Backlink
import io.objectbox.annotation.Convert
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
    @SerializedName("name") val name: String?,
    @Convert(converter = ObjetBoxConvert.AlbumTypeConverter::class, dbType = String::class)
    @SerializedName("albumType") val albumType: AlbumType?,
    @SerializedName("sizeSongs") var sizeSongs: Int = 0,
    @SerializedName("systemDefault") var systemDefault: Boolean = false,
    @SerializedName("dateUpdate") var dateUpdate: Long = System.currentTimeMillis()
) {

    // No bytecode transformer runs, so the backlink of Song.albums is created here
    @Backlink(to = "albums")
    @JvmField
    var songs: ToMany<Song> = ToMany(this, Album_.songs)

    // Set by ObjectBox on put and read; ToMany finds its boxes through it
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
