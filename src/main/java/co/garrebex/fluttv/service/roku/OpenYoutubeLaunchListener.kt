/*
 * Connects a Connect SDK app launch to an RxJava ObservableEmitter: a successful launch emits true
 * and completes the stream, ignoring the session passed in. A failed launch is logged, reported to
 * flutterApi as an "open_youtube_fail" ConnectionError and then ends the stream with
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

internal class OpenYoutubeLaunchListener(
    private val repository: RokuRepository,
    private val emitter: ObservableEmitter<Boolean>
) : Launcher.AppLaunchListener {
    override fun onSuccess(session: LaunchSession?) {
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        Log.e("RokuRepository", "openYoutube error: ${error?.message}")
        val err = Community.ConnectionError()
        err.category = "open_youtube_fail"
        error?.let { err.cause = it.message }
        // Without a connected device the error is still sent, only lacking device and service
        // type.
        repository.connectedDevice?.let {
            err.device = it.toDTODevice()
            err.serviceType = it.serviceClass
        }

        repository.flutterApi?.notifyConnectionError(err)

        val exception = ChannelOpenException()
        emitter.onError(exception)
    }
}
