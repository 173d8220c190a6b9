/*
 * Subclassing TypeToken keeps the StereoPan type argument available at runtime for Gson.
 */
package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import com.google.gson.reflect.TypeToken

class LocalStorageStereoPanType: TypeToken<StereoPan>()
