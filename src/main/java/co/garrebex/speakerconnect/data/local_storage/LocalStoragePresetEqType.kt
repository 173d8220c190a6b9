/*
 * Subclassing TypeToken keeps the Preset type argument available at runtime for Gson.
 */
package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.Preset
import com.google.gson.reflect.TypeToken

class LocalStoragePresetEqType: TypeToken<Preset>()
