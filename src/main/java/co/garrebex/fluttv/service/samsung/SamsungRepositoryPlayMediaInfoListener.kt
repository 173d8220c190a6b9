/*
 * Handles the outcome of launching one MediaInfo on the connected device. On success it runs the
 * success callback first, then records the media, launch session and media control on the
 * repository, and starts or stops play-state updates depending on the MIME type. On failure it
 * runs the error callback and then reports a connection-error record through the repository's
 * Flutter API, if one is set.
 */
package co.garrebex.fluttv.service.samsung

import timber.log.Timber
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.toDTODevice
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError

internal class SamsungRepositoryPlayMediaInfoListener(
    private val errorCallback: () -> Unit,
    private val mediaInfo: MediaInfo,
    private val repository: SamsungRepository,
    private val successCallback: () -> Unit,
) : MediaPlayer.LaunchListener {

    override fun onSuccess(mediaLanchObject: MediaPlayer.MediaLaunchObject?) {
                Timber.tag("SamsungRepository").d("playMedia onSuccess: $mediaLanchObject")
        successCallback()
        repository.playingMediaInfo = mediaInfo
        // The total length is reset to -1 for the new media before any play-state update is
        // started.
        repository.totalMilliSeconds = -1L
        repository.launchSession = mediaLanchObject?.launchSession
        repository.deviceMediaControl = mediaLanchObject?.mediaControl
        // Only audio and video types start play-state updates; an image such as image/jpeg stops
        // any that are running.
        if (mediaInfo.mimeType.startsWith("audio") || mediaInfo.mimeType.startsWith("video")) {
            repository.updatePlayState()
        } else {
            repository.stopUpdatePlayState()
        }
    }

    override fun onError(error: ServiceCommandError?) {
        errorCallback()
        error?.printStackTrace()

                Timber.tag("SamsungRepository").e("playMedia error: ${error?.message}")
        // The category defaults to cast_photo_fail, so any MIME type that does not start with
        // video or audio, for example image/png, is reported as a photo failure.
        val errDTO = Community.ConnectionError().apply {
            category = "cast_photo_fail"
            if (mediaInfo.mimeType.startsWith("video")) {
                category = "cast_video_fail"
            } else if (mediaInfo.mimeType.startsWith("audio")) {
                category = "cast_audio_fail"
            }

            error?.let {
                cause = it.message
            }
            // When no device is stored on the repository, device and serviceType stay unset in the
            // record.
            if (repository.connectedDevice != null) {
                device = repository.connectedDevice!!.toDTODevice()
                serviceType = repository.connectedDevice!!.serviceClass
            }
        }
        repository.flutterApi?.notifyConnectionError(errDTO)
    }
}
