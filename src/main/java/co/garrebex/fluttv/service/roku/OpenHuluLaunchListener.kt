/*
 * Adapts a Connect SDK launch callback to an ObservableEmitter of Boolean, emitting true and then
 * completing on success. On failure the error is logged, described as an "open_hulu_fail"
 * ConnectionError, sent to flutterApi if present, and the emitter then fails with
 * ChannelOpenException.
 */
package co.garrebex.fluttv.service.roku

import android.util.Log
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ChannelOpenException
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import io.reactivex.rxjava3.core.ObservableEmitter

internal class OpenHuluLaunchListener(
    private val repository: RokuRepository,
    private val emitter: ObservableEmitter<Boolean>
) : Launcher.AppLaunchListener {
    override fun onSuccess(session: LaunchSession?) {
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        Log.e("RokuRepository", "openHulu error: ${error?.message}")
        val err = Community.ConnectionError()
        err.category = "open_hulu_fail"
        error?.let { err.cause = it.message }
        repository.connectedDevice?.let {
            err.device = it.toDTODevice()
            err.serviceType = it.serviceClass
        }

        // The report is made before the emitter fails and is skipped when flutterApi is null; the
        // stream still errors either way.
        repository.flutterApi?.notifyConnectionError(err)

        val exception = ChannelOpenException()
        emitter.onError(exception)
    }
}
