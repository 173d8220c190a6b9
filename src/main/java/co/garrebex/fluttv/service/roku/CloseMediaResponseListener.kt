package co.garrebex.fluttv.service.roku

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import reactive.Emitter

internal class CloseMediaResponseListener(
    private val repository: RokuRepository, private val emitter: Emitter<Boolean>,
) : ResponseListener<Any> {
    override fun onSuccess(value: Any?) {
        repository.launchSession = null
        emitter.next(true)
        emitter.complete()
    }

    override fun onError(error: ServiceCommandError?) {
        // The session is dropped even on failure; a null error emits nothing and leaves the
        // emitter open.
        repository.launchSession = null
        error?.let(emitter::error)
    }
}
