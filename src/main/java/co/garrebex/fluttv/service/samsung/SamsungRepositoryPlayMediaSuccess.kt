package co.garrebex.fluttv.service.samsung

import app.rx.types.Emitter

/**
 * Emits true without completing, so the stream stays open afterwards.
 */
internal class SamsungRepositoryPlayMediaSuccess(
    private val emitter: Emitter<Boolean>?,
) : () -> Unit {
    override fun invoke() {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.next(true)
        }
    }
}
