/*
 * Subclass of Gson's TypeToken that captures Booster as a reflected Type.
 */
package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.Booster
import com.google.gson.reflect.TypeToken

class BoosterTypeToken() : TypeToken<Booster>()
