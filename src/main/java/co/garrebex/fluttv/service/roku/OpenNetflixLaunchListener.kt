/*
 * Reports the result of launching an app on the connected device to a waiting RxJava emitter: true
 * and completion on success, or ChannelOpenException on failure. A failure is first logged and
 * turned into a ConnectionError of category "open_netflix_fail", carrying the SDK error message
 * and, if a device is connected, its DTO form and service class.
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

internal class OpenNetflixLaunchListener(
    private val repository: RokuRepository,
    private val emitter: ObservableEmitter<Boolean>,
) : Launcher.AppLaunchListener {

    override fun onSuccess(session: LaunchSession?) {
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        Log.e("RokuRepository", "launchNetflix error: ${error?.message}")
        val err = Community.ConnectionError()
        err.category = "open_netflix_fail"
        // A null error leaves cause unset.
        error?.let { err.cause = it.message }
        repository.connectedDevice?.let {
            err.device = it.toDTODevice()
            err.serviceType = it.serviceClass
        }

        repository.flutterApi?.notifyConnectionError(err)

        val exception = ChannelOpenException()
        emitter.onError(exception)
    }
}
