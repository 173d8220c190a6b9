package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import fj.a_2

/**
 * Supplies StereoPan as the generic argument, matching what LocalStorageStereoPanCollector
 * decodes.
 */
class LocalStorageStereoPanType: a_2<StereoPan>()
