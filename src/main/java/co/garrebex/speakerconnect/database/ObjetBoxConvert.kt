/*
 * Stores entity properties in ObjectBox as JSON text and reads them back, with one Gson instance
 * shared by every converter below. ObjectBox calls convertToDatabaseValue when it writes and
 * convertToEntityProperty when it reads, so each class pairs a Gson serialize step with a matching
 * parse step for its type. The converters differ in what a null column yields: null for the
 * generic and the two type converters, an empty list for preset bands, and a placeholder for
 * artist songs.
 */
package co.garrebex.speakerconnect.database

import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.data.sound_effect.PresetBand
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.objectbox.converter.PropertyConverter
import java.lang.reflect.ParameterizedType

object ObjetBoxConvert {

    /**
     * Gson holds no per-call state, so every converter can share this one instance.
     */
    private val gson = Gson()
    /**
     * Generic JSON converter for any property type, using the one shared Gson instance. A subclass
     * names T, and values are read back as that type.
     */
    abstract class ObjectBoxConverter<T : Any?>: PropertyConverter<T, String> {
        override fun convertToDatabaseValue(entityProperty: T): String? {
            // Gson writes a null property as the text "null" rather than returning null, so this
            // method never leaves the column null.
            return gson.toJson(entityProperty)
        }

        override fun convertToEntityProperty(databaseValue: String?): T? {
            if (databaseValue == null) {
                return null
            }
            // T is read from the superclass declaration of the concrete subclass. A subclass must
            // therefore extend ObjectBoxConverter with a concrete type argument, such as
            // ObjectBoxConverter<List<PresetBand>>, for Gson to rebuild nested generic types.
            val outValue = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
            return gson.fromJson(databaseValue, outValue)
        }
    }

    /**
     * A null column, or the text "null", reads as no type, as the entity's nullable albumType allows.
     */
    class AlbumTypeConverter:PropertyConverter<AlbumType, String>{
        override fun convertToDatabaseValue(entityProperty: AlbumType?): String {
            val jsonString = gson.toJson(entityProperty)
            return jsonString
        }

        override fun convertToEntityProperty(databaseValue: String?): AlbumType? {
            return gson.fromJson(databaseValue, AlbumType::class.java)
        }
    }

    class ArtistSongTypeConverter:PropertyConverter<SongType, String>{
        override fun convertToDatabaseValue(entityProperty: SongType?): String {
            val jsonString = gson.toJson(entityProperty)
            return jsonString
        }

        override fun convertToEntityProperty(databaseValue: String?): SongType? {
            return gson.fromJson(databaseValue, SongType::class.java)
        }
    }

    class ListBandConverter:PropertyConverter<List<PresetBand>, String>{
        override fun convertToDatabaseValue(entityProperty: List<PresetBand>?): String {
            val jsonString = gson.toJson(entityProperty)
            return jsonString
        }

        override fun convertToEntityProperty(databaseValue: String?): List<PresetBand> {
            if (databaseValue == null || databaseValue.isEmpty()) {
                return emptyList() // return an empty list if input is null or empty
            }
            // The anonymous TypeToken subclass keeps the List<PresetBand> element type at runtime.
            // With a plain List class, Gson would fill the list with maps instead of PresetBand
            // objects.
            val type = object : TypeToken<List<PresetBand>>() {}.type
            val jsonString = gson.fromJson<List<PresetBand>>(databaseValue, type)
            return jsonString
        }
    }

    class ArtistSongConverter:PropertyConverter<ArtistSong, String>{
        override fun convertToDatabaseValue(entityProperty: ArtistSong?): String {
            val jsonString = gson.toJson(entityProperty)
            return jsonString
        }

        override fun convertToEntityProperty(databaseValue: String?): ArtistSong {
            if (databaseValue == null){
                // A null column yields this placeholder, with id "0" and with name and thumbnail
                // "Empty", instead of null.
                return ArtistSong(id = "0", name = "Empty", thumbnail = "Empty")
            }
            return gson.fromJson(databaseValue, ArtistSong::class.java)
        }

    }
}
