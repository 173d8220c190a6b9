/*
 * A searched text and its date, stored by ObjectBox.
 */
package co.garrebex.speakerconnect.data.search

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.serialization.Serializable

@Serializable
@Entity
data class SearchLocal(
    @Id
    var idBoxStore : Long = 0L,
    val textSearch : String?,
    val date : Long?
)
