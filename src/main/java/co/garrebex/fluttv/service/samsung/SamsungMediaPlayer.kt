/*
 * Finds a Samsung multiscreen Service at a given IP address, caches it, and then drives one audio,
 * video or photo player on it. connectService makes an attempt and, on error, relaunches itself on
 * scope after a one second delay until the shared retry counter reaches maxRetry.
 * waitForServiceConnected turns that callback flow into a suspending Boolean, and playContent
 * awaits it before building a player from the MIME type and storing it in player. The pause,
 * resume, stop, closePlayer and add*Listener calls act only on that stored player, so they do
 * nothing until playContent has created one.
 */
package co.garrebex.fluttv.service.samsung

import android.net.Uri
import android.util.Log

import com.samsung.multiscreen.AudioPlayer
import com.samsung.multiscreen.Error
import com.samsung.multiscreen.ErrorCode
import com.samsung.multiscreen.PhotoPlayer
import com.samsung.multiscreen.Player
import com.samsung.multiscreen.Result
import com.samsung.multiscreen.Service
import com.samsung.multiscreen.VideoPlayer

import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONObject

import timber.log.Timber

private const val TAG = "SamsungMediaPlayer"

class SamsungMediaPlayer {

    /**
     * All connection attempts and playContent work run in this scope on the IO dispatcher, so
     * callers of the public methods return before that work finishes.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    var service: Service? = null
    var connectedIPAddress: String? = null
    /**
     * Counts failed attempts since the last reset, and is shared by every connection started from
     * this instance. With maxRetry 3, failures move it 0→1→2→3, and the fourth failure calls
     * onFailed, so there are four attempts in all.
     */
    var retry = 0
    val maxRetry = 3

    private var player: Player? = null

    /**
     * Reports the outcome only through onSuccess or onFailed, never by return value. On success it
     * caches the service and IP address and clears retry for the next connection.
     */
    suspend fun connectService(
        ipAddress: String,
        isRetry: Boolean = false,
        onSuccess: () -> Any,
        onFailed: () -> Any
    ) {
        // Only retries wait, so the first attempt starts at once and each later one starts at
        // least one second after the previous error.
        if (isRetry) delay(1000)
        getSamsungService(ipAddress, object : Result<Service> {
            override fun onError(error: Error) {
                Log.e(TAG, "getSamsungService error: $error")
                // The check happens before the increment, so retry never goes past maxRetry.
                if (retry < maxRetry) {
                    retry++
                    scope.launch {
                        // onError is a plain callback and not a coroutine, so a new coroutine is
                        // launched to call the suspending connectService again.
                        connectService(ipAddress, true, onSuccess, onFailed)
                    }
                } else onFailed.invoke()
            }

            override fun onSuccess(device: Service) {
                Log.d(TAG, "getSamsungService onSuccess: $device")
                connectedIPAddress = ipAddress
                service = device
                retry = 0
                onSuccess.invoke()
            }
        })
    }

    private fun formatApiSamsung(ipAddress: String): String {
        return "http://$ipAddress:8001/api/v2/"
    }

    private fun getSamsungService(ipAddress: String, observer: Result<Service>) {
        // The second argument is two seconds given in milliseconds as an Int, 2000.
        Service.a(
            Uri.parse(formatApiSamsung(ipAddress)),
            TimeUnit.SECONDS.toMillis(2).toInt(),
            observer
        )
    }

    /**
     * Suspends until connectService ends in success or failure and resumes with true or false.
     * Retry is reset first so each call gets the full set of attempts, even when an earlier
     * connection used some of them.
     */
    private suspend fun waitForServiceConnected(ipAddress: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            scope.launch {
                retry = 0
                connectService(ipAddress, isRetry = false, onSuccess = {
                    continuation.resume(true)
                }, onFailed = {
                    continuation.resume(false)
                })
            }
        }

    /**
     * Has an effect only if the stored player is an AudioPlayer. Because playContent assigns
     * player inside a launched coroutine, a call made right after playContent may still see the
     * previous player or null.
     */
    fun addAudioListener(listener: OnAudioPlayerListener) {
        Timber.tag(TAG).d("addAudioListener player: $player")
        player?.let {
            if (it is AudioPlayer) {
                Timber.tag(TAG).d("addAudioListener")
                it.e = listener
                Player.d.b(it.b_2())
            }
        }
    }

    fun addPhotoListener(listener: OnPhotoPlayerListener) {
        Timber.tag(TAG).d("addPhotoListener player: $player")
        player?.let {
            if (it is PhotoPlayer) {
                Timber.tag(TAG).d("addPhotoListener")
                it.e = listener
                Player.d.b(it.b_2())
            }
        }
    }

    fun addVideoListener(listener: OnVideoPlayerListener) {
        Timber.tag(TAG).d("addVideoListener player: $player")
        player?.let {
            if (it is VideoPlayer) {
                Timber.tag(TAG).d("addVideoListener")
                it.e = listener
                Player.d.b(it.b_2())
            }
        }
    }

    /**
     * Sends the same "stop" command as stop().
     */
    fun closePlayer() {
        player?.let {
            Player.d.j("stop", "playerControl")
        }
    }

    /**
     * Does nothing while a service is cached. Otherwise it starts a fire-and-forget connection
     * whose empty callbacks discard the outcome, so callers learn the result only by checking
     * service later.
     */
    fun createService(ipAddress: String) {
        if (service == null) {
            retry = 0
            scope.launch {
                connectService(ipAddress, onSuccess = {}, onFailed = {})
            }
        }
    }

    fun pause() {
        player?.let {
            Player.d.j("pause", "playerControl")
        }
    }

    /**
     * Returns at once. It always connects again through waitForServiceConnected, even when a
     * service is already cached, and result gets success(false) when that connection fails.
     */
    fun playContent(
        ipAddress: String,
        mimeType: String,
        contentUrl: Uri,
        title: String,
        albumName: String,
        thumbnailUri: Uri,
        result: Result<Boolean>
    ) {
        Timber.tag(TAG).d("playContent start")
        Timber.tag(TAG).d("service: $service")
        scope.launch {
            if (waitForServiceConnected(ipAddress)) {
                // "video" is tested before "audio" and "image", so a type containing more than one
                // keyword gets the first match. A type with none of them reports success(false)
                // through result.
                when {
                    mimeType.contains("video") -> {
                        // A new player is built on every call and replaces the one in player, so
                        // later controls and listeners act on the newest one.
                        VideoPlayer(service!!, Uri.parse(service!!.a)).apply {
                            Timber.tag(TAG).d("createVideoPlayer: $this")
                            player = this
                            val metadata = JSONObject()
                            try {
                                // For an empty URI, an error is reported and return@apply skips
                                // the call below, so no metadata is sent for this player.
                                if (contentUrl == null || contentUrl.toString().isEmpty()) {
                                    val error = ErrorCode("PLAYER_ERROR_INVALID_URI")
                                    result?.onError(Error.a(error.a, error.b(), error.b()))
                                    return@apply
                                }
                                // Video metadata carries only the uri, while the audio branch also
                                // adds title, albumName and albumArt.
                                metadata.put("uri", contentUrl)
                            } catch (e: Exception) {
                                val error = ErrorCode("PLAYER_ERROR_UNKNOWN")
                                result?.onError(Error.a(error.a, error.b(), error.b()))
                            }
                            // content type: 1 = audio, 2 = video, 3 = photo
                            b(metadata, 2, result)
                        }
                        Timber.tag(TAG).d("playContent")
                    }

                    mimeType.contains("audio") -> {
                        AudioPlayer(service!!, Uri.parse(service!!.a)).apply {
                            player = this
                            Timber.tag(TAG).d("createAudioPlayer: $this")
                            val metadata = JSONObject()
                            try {
                                if (contentUrl == null || contentUrl.toString().isEmpty()) {
                                    val error = ErrorCode("PLAYER_ERROR_INVALID_URI")
                                    result?.onError(Error.a(error.a, error.b(), error.b()))
                                    return@apply
                                }
                                metadata.put("uri", contentUrl)
                                if (title != null) {
                                    metadata.put("title", title)
                                }
                                if (albumName != null) {
                                    metadata.put("albumName", albumName)
                                }
                                if (thumbnailUri != null) {
                                    // The thumbnail goes under the key "albumArt", not under a key
                                    // named after the parameter.
                                    metadata.put("albumArt", thumbnailUri)
                                }
                            } catch (e: Exception) {
                                val error = ErrorCode("PLAYER_ERROR_UNKNOWN")
                                result?.onError(Error.a(error.a, error.b(), error.b()))
                            }
                            b(metadata, 1, result)
                        }
                        Timber.tag(TAG).d("playContent")
                    }

                    mimeType.contains("image") -> {
                        PhotoPlayer(service!!, Uri.parse(service!!.a)).apply {
                            Timber.tag(TAG).d("createPhotoPlayer: $this")
                            player = this
                            val metadata = JSONObject()
                            try {
                                if (contentUrl == null || contentUrl.toString().isEmpty()) {
                                    val error = ErrorCode("PLAYER_ERROR_INVALID_URI")
                                    result?.onError(Error.a(error.a, error.b(), error.b()))
                                    return@apply
                                }
                                // Photo metadata carries the uri and title, but no album fields.
                                metadata.put("uri", contentUrl)
                                if (title != null) {
                                    metadata.put("title", title)
                                }
                            } catch (e: Exception) {
                                val error = ErrorCode("PLAYER_ERROR_UNKNOWN")
                                result?.onError(Error.a(error.a, error.b(), error.b()))
                            }
                            b(metadata, 3, result)
                        }
                        Timber.tag(TAG).d("playContent")
                    }

                    else -> result.onSuccess(false)
                }
            } else result.onSuccess(false)
        }
    }

    /**
     * Only clears the cached service so the next createService connects again. The stored player
     * is left in place, so control calls still reach it.
     */
    fun removeService() {
        service = null
    }

    fun resume() {
        player?.let {
            // Resuming sends the "play" command; it does not create a player or start new content.
            Player.d.j("play", "playerControl")
        }
    }

    fun stop() {
        player?.let {
            Player.d.j("stop", "playerControl")
        }
    }

}
