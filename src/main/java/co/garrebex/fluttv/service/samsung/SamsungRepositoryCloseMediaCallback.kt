/*
 * Runs the same onDone callback whether the close command succeeds or fails, printing the error's
 * stack trace first on failure.
 */
package co.garrebex.fluttv.service.samsung

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

internal class SamsungRepositoryCloseMediaCallback(
    private val onDone: () -> Unit,
) : ResponseListener<Any?> {
    override fun onSuccess(`object`: Any?) {
        onDone()
    }

    override fun onError(error: ServiceCommandError?) {
        error?.printStackTrace()
        onDone()
    }
}
