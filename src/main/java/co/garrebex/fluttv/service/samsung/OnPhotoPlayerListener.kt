/*
 * Adapts the photo player's callbacks into the same OnMediaPlayerListener used for audio and
 * video. Only start, play and pause are forwarded, and the other events are ignored or only
 * logged.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log
import app.async.ApiError
import app.async.PhotoPlayer
import org.json.JSONArray
import org.json.JSONObject

class OnPhotoPlayerListener(private val mediaPlayerListener: OnMediaPlayerListener) : PhotoPlayer.Listener {
    override fun onAddToList(jsonObject: JSONObject) {
    }

    override fun onApplicationResume() {}
    override fun onApplicationSuspend() {}
    override fun onClearList() {}
    override fun onControlStatus(status: Int, first: Boolean?) {}
    /**
     * No buffering or streaming callbacks are handled here, so a newly shown photo is reported as
     * a start from this event.
     */
    override fun onCurrentPlaying(jsonObject: JSONObject, s: String) {
        Log.d(TAG, "onCurrentPlaying: $jsonObject, $s")
        mediaPlayerListener.onStart()
    }

    /**
     * The error is written to the log and not forwarded, so the media listener sees no failure.
     */
    override fun onError(error: ApiError) {
        Log.e("OnAudioPlayerListener", error.message)
    }

    override fun onGetList(jsonArray: JSONArray) {}
    override fun onMute() {}
    override fun onNext() {}
    /**
     * Pause and play pass straight through with no state kept, so repeated events are forwarded
     * each time.
     */
    override fun onPause() {
        Log.d(TAG, "onPause")
        mediaPlayerListener.onPause()
    }

    override fun onPlay() {
        Log.d(TAG, "onPlay")
        mediaPlayerListener.onPlay()
    }

    override fun onPlayerChange(s: String) {
        Log.d(TAG, "onPlayerChange: $s")
    }

    override fun onPlayerInitialized() {}
    override fun onPrevious() {}
    override fun onRemoveFromList(jsonObject: JSONObject) {}
    override fun onStop() {}
    override fun onUnMute() {}
    override fun onVolumeChange(i: Int) {}

    companion object {
        private const val TAG = "OnPhotoPlayerListener"
    }
}
