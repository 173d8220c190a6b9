/*
 * Adapts the video player's callbacks into calls on the shared OnMediaPlayerListener, following
 * the same mapping as the audio adapter. Buffering start becomes onStart, and play, pause, play
 * time, streaming start and stream completion are forwarded unchanged. Errors are only logged, and
 * list, seek, repeat, volume, mute and stop events are ignored. The only state held is the
 * listener that receives the forwarded calls.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log
import app.async.ApiError
import app.async.ContentPlayer
import app.async.VideoPlayer
import org.json.JSONArray
import org.json.JSONObject

class OnVideoPlayerListener(private val mediaPlayerListener: OnMediaPlayerListener) : VideoPlayer.Listener {
    override fun onAddToList(jsonObject: JSONObject) {
    }

    override fun onApplicationResume() {}
    override fun onApplicationSuspend() {}
    override fun onBufferingComplete() {}
    override fun onBufferingProgress(i: Int) {}
    /**
     * Buffering start is the start signal for video. It is forwarded without logging, while
     * buffering progress and completion are dropped.
     */
    override fun onBufferingStart() {
        mediaPlayerListener.onStart()
    }

    override fun onClearList() {}
    /**
     * Control status reports, including the repeat mode, are ignored, so the media listener gets
     * no repeat information from video.
     */
    override fun onControlStatus(i: Int, flag: Boolean, repeatMode: ContentPlayer.RepeatMode) {}
    override fun onCurrentPlayTime(i: Int) {
        Log.d(TAG, "onCurrentPlayTime $i")
        mediaPlayerListener.onCurrentPlayTime(i)
    }

    override fun onCurrentPlaying(jsonObject: JSONObject, s: String) {
        Log.d(TAG, "onCurrentPlaying  $jsonObject, $s")
    }

    /**
     * Errors are logged from the message only and not forwarded to the media listener.
     */
    override fun onError(error: ApiError) {
        Log.e(TAG, error.message)
    }

    override fun onForward() {}
    override fun onGetList(jsonArray: JSONArray) {}
    override fun onMute() {}
    override fun onNext() {}
    override fun onPause() {
        Log.d(TAG, "onPause")
        mediaPlayerListener.onPause()
    }

    override fun onPlay() {
        Log.d(TAG, "onPlay")
        mediaPlayerListener.onPlay()
    }

    override fun onPlayerChange(s: String) {}
    override fun onPlayerInitialized() {}
    override fun onPrevious() {}
    override fun onRemoveFromList(jsonObject: JSONObject) {}
    override fun onRepeat(repeatMode: ContentPlayer.RepeatMode) {}
    override fun onRewind() {}
    /**
     * A stop is ignored. The media listener hears of an ending only through onStreamCompleted
     * below.
     */
    override fun onStop() {}
    override fun onStreamCompleted() {
        Log.d(TAG, "onStreamCompleted")
        mediaPlayerListener.onStreamingCompleted()
    }

    /**
     * The integer from the player is handed to onStreamingStarted as is, so any meaning it carries
     * is kept for the media listener to read.
     */
    override fun onStreamingStarted(i: Int) {
        Log.d(TAG, "onStreamingStarted  $i")
        mediaPlayerListener.onStreamingStarted(i)
    }

    override fun onUnMute() {}
    override fun onVolumeChange(i: Int) {}

    companion object {
        private const val TAG = "OnVideoPlayerListener"
    }
}
