/*
 * Callback that emits true on the given stream unless the emitter is null or disposed; it never
 * completes the stream.
 */
package co.garrebex.fluttv.service.samsung

import io.reactivex.rxjava3.core.ObservableEmitter

internal class SamsungRepositoryPlayMediaSuccess(
    private val emitter: ObservableEmitter<Boolean>?,
) : () -> Unit {
    override fun invoke() {
        if (emitter != null && !emitter.isDisposed) {
            emitter.onNext(true)
        }
    }
}
