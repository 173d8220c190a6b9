package co.garrebex.fluttv.service.samsung

import app.rx.types.Emitter
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

/**
 * Closes the current launch session once this first command succeeds, and completes the emitter
 * only after that close also succeeds.
 */
internal class SamsungRepositoryCloseMediaListener(
    private val emitter: Emitter<Boolean>,
    private val repository: SamsungRepository,
) : ResponseListener<Any> {
    /**
     * This second step runs only when a launch session is held.
     */
    override fun onSuccess(`object`: Any?) {
        if (repository.launchSession != null) {
            repository.launchSession?.close(object : ResponseListener<Any> {
                override fun onSuccess(`object`: Any?) {
                    if (!emitter.isDisposed()) {
                        emitter.complete()
                    }
                }

                override fun onError(error: ServiceCommandError?) {
                    if (!emitter.isDisposed() && error != null) {
                        emitter.error(error)
                    }
                }
            })
        }
    }

    override fun onError(error: ServiceCommandError?) {
        if (!emitter.isDisposed() && error != null) {
            emitter.error(error)
        }
    }
}
