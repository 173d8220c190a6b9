/*
 * Forwards the result of a Connect SDK close-media command to an RxJava stream and clears the
 * repository's launchSession either way. On success it emits true and completes; an error reaches
 * subscribers only when the SDK supplies one.
 */
package co.garrebex.fluttv.service.roku

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.rxjava3.core.ObservableEmitter

internal class CloseMediaResponseListener(
    private val repository: RokuRepository, private val emitter: ObservableEmitter<Boolean>,
) : ResponseListener<Any> {
    override fun onSuccess(value: Any?) {
        repository.launchSession = null
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        repository.launchSession = null
        error?.let(emitter::onError)
    }
}
