package co.garrebex.fluttv.service.samsung

import app.rx.types.Emitter
import co.garrebex.fluttv.error.PlayMediaException

/**
 * Fails the emitter with PlayMediaException; a null or disposed emitter is skipped.
 */
internal class SamsungRepositoryPlayMediaError(
    private val emitter: Emitter<Boolean>?,
) : () -> Unit {
    override fun invoke() {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.error(PlayMediaException())
        }
    }
}
