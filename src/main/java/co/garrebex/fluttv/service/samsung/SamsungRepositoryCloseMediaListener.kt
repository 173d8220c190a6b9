package co.garrebex.fluttv.service.samsung

import io.reactivex.rxjava3.core.ObservableEmitter
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

/**
 * Closes the current launch session once this first command succeeds, and completes the emitter
 * after that close also succeeds, or at once when no launch session is held.
 */
internal class SamsungRepositoryCloseMediaListener(
    private val emitter: ObservableEmitter<Boolean>,
    private val repository: SamsungRepository,
) : ResponseListener<Any> {
    /**
     * This second step runs only when a launch session is held.
     */
    override fun onSuccess(`object`: Any?) {
        if (repository.launchSession != null) {
            repository.launchSession?.close(object : ResponseListener<Any> {
                override fun onSuccess(`object`: Any?) {
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                }

                override fun onError(error: ServiceCommandError?) {
                    if (!emitter.isDisposed && error != null) {
                        emitter.onError(error)
                    }
                }
            })
        } else if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }

    override fun onError(error: ServiceCommandError?) {
        if (!emitter.isDisposed && error != null) {
            emitter.onError(error)
        }
    }
}
