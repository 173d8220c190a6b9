/*
 * Reports a browser launch on a Roku device as a one-shot Observable. Success emits true and
 * completes; any failure becomes a ChannelOpenException.
 */
package co.garrebex.fluttv.service.roku

import android.util.Log
import co.garrebex.fluttv.error.ChannelOpenException
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Open url with browser in roku device
 */
internal class OpenBrowserLaunchListener(private val emitter: ObservableEmitter<Boolean>) :
    Launcher.AppLaunchListener {
    override fun onError(error: ServiceCommandError?) {
        Log.e("RokuRepository", "openBrowser error: ${error?.message}")
        emitter.onError(ChannelOpenException())
    }

    /**
     * The returned LaunchSession is not kept, unlike media launches, which store theirs on the
     * repository.
     */
    override fun onSuccess(session: LaunchSession?) {
        emitter.onNext(true)
        emitter.onComplete()
    }
}
