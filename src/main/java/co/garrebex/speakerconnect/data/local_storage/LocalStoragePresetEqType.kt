package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.Preset
import fj.a_2

/**
 * Supplies Preset as the generic argument, matching what LocalStoragePresetEqCollector decodes.
 */
class LocalStoragePresetEqType: a_2<Preset>()
