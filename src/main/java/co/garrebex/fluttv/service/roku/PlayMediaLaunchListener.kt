/*
 * Handles the Connect SDK result of a media play request for an RxJava emitter. Success keeps the
 * launch session on the repository, emits true, completes and starts repository updates; failure
 * logs, reports a ConnectionError whose category depends on the mime type, and fails the emitter
 * with PlayMediaException.
 */
package co.garrebex.fluttv.service.roku

import android.util.Log
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.PlayMediaException
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.rxjava3.core.ObservableEmitter

internal class PlayMediaLaunchListener(
    private val mimeType: String,
    private val repository: RokuRepository,
    private val emitter: ObservableEmitter<Boolean>
) : MediaPlayer.LaunchListener {
    override fun onSuccess(launchObject: MediaPlayer.MediaLaunchObject?) {
        // Stored as null when the SDK passes no launch object.
        repository.launchSession = launchObject?.launchSession
        emitter.onNext(true)
        emitter.onComplete()
        repository.startUpdating()
    }

    override fun onError(error: ServiceCommandError?) {
        Log.e("RokuRepository", "playMedia error: ${error?.message}")

        // Defaults to photo; video and audio are told apart by the mime type
        val err = Community.ConnectionError()
        err.category = "cast_photo_fail"
        // Matching is by substring, so "video/mp4" gives cast_video_fail, "audio/mpeg" gives
        // cast_audio_fail and "image/jpeg" keeps cast_photo_fail; video is checked first.
        if (mimeType.contains("video")) {
            err.category = "cast_video_fail"
        } else if (mimeType.contains("audio")) {
            err.category = "cast_audio_fail"
        }
        error?.let { err.cause = it.message }
        repository.connectedDevice?.let {
            err.device = it.toDTODevice()
            err.serviceType = it.serviceClass
        }

        repository.flutterApi?.notifyConnectionError(err)

        val exception = PlayMediaException()
        emitter.onError(exception)
    }
}
