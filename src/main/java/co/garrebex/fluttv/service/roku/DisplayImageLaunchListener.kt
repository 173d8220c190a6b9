/*
 * Reports a Connect SDK media launch as a one-shot Observable. On success it keeps the returned
 * launch session on the repository, emits true and completes; any failure becomes a
 * ChannelOpenException.
 */
package co.garrebex.fluttv.service.roku

import android.util.Log
import co.garrebex.fluttv.error.ChannelOpenException
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.rxjava3.core.ObservableEmitter

internal class DisplayImageLaunchListener(
    private val emitter: ObservableEmitter<Boolean>,
    private val repository: RokuRepository,
) : MediaPlayer.LaunchListener {
    override fun onError(error: ServiceCommandError?) {
        Log.e("RokuRepository", "playMedia error: ${error?.message}")
        emitter.onError(ChannelOpenException())
    }

    override fun onSuccess(media: MediaPlayer.MediaLaunchObject?) {
        // A null media object stores null, which clears any earlier session.
        repository.launchSession = media?.launchSession
        emitter.onNext(true)
        emitter.onComplete()
    }
}
