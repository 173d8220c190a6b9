package co.garrebex.speakerconnect.data.music

import cj.b_2
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

/**
 * An idBoxStore of 0 marks an unsaved entity, and ObjectBox assigns the id on put.
 */
@Entity
data class Song(
    @Id var idBoxStore: Long = 0,
    @b_2("idSong") val idSong: String?,
    @b_2("name") val name: String?,
    @b_2("urlBeforePlay") val urlBeforePlay: String?,
    @b_2("urlPlay") val urlPlay: String?,
    @b_2("thumbnail") var thumbnail: String?,
    @b_2("artistSong") val artistSong: ArtistSong? = null,
    @b_2("songType") val songType: SongType?,
    @b_2("duration") val duration: Long? = null,
    @b_2("isLike") val isLike: Boolean = false,
    @b_2("indexOfQueue") var indexOfQueue: Long = 0,
) {

    /**
     * Created eagerly from the generated Song_.albums relation, unlike Album.songs, which is left
     * to the transformer.
     */
    var albums: ToMany<Album> = ToMany(this, Song_.albums)
}
