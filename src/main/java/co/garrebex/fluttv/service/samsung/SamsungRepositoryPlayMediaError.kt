/*
 * Callback that ends the given stream with PlayMediaException, and does nothing when the emitter
 * is null or already disposed.
 */
package co.garrebex.fluttv.service.samsung

import io.reactivex.rxjava3.core.ObservableEmitter
import co.garrebex.fluttv.error.PlayMediaException

internal class SamsungRepositoryPlayMediaError(
    private val emitter: ObservableEmitter<Boolean>?,
) : () -> Unit {
    override fun invoke() {
        if (emitter != null && !emitter.isDisposed) {
            emitter.onError(PlayMediaException())
        }
    }
}
