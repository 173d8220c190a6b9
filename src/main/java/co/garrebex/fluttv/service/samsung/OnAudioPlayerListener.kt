/*
 * Adapts the audio player's callbacks into calls on a shared OnMediaPlayerListener, so the rest of
 * the app gets playback events through one interface whatever the media type. Buffering start,
 * play, pause, play time, streaming start and stream completion are forwarded. Errors and several
 * state changes are only logged, and list, volume, repeat and shuffle events are ignored. The
 * class holds no state of its own beyond the listener it forwards to.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log
import app.async.ApiError
import app.async.AudioPlayer
import app.async.ContentPlayer
import org.json.JSONArray
import org.json.JSONObject

/**
 * The injected mediaPlayerListener is the only target of forwarded events, so one instance can
 * serve as the sink for the audio, photo and video adapters alike.
 */
class OnAudioPlayerListener(private val mediaPlayerListener: OnMediaPlayerListener) : AudioPlayer.Listener {
    override fun onAddToList(jsonObject: JSONObject) {
    }

    override fun onApplicationResume() {}
    override fun onApplicationSuspend() {}
    override fun onBufferingComplete() {
        Log.d(TAG, "onBufferingComplete")
    }

    override fun onBufferingProgress(i: Int) {}
    /**
     * Playback start is signalled when buffering begins rather than in onPlay, so onStart reaches
     * the media listener before any play event for the same stream.
     */
    override fun onBufferingStart() {
        Log.d(TAG, "onBufferingStart")
        mediaPlayerListener.onStart()
    }

    override fun onClearList() {}
    override fun onControlStatus(status: Int, first: Boolean?, second: Boolean?, repeatMode: ContentPlayer.RepeatMode?) {}
    /**
     * The tick value is passed on unchanged, with no unit conversion or throttling, so every
     * callback from the player reaches the media listener.
     */
    override fun onCurrentPlayTime(i: Int) {
        Log.d(TAG, "onCurrentPlayTime $i")
        mediaPlayerListener.onCurrentPlayTime(i)
    }

    override fun onCurrentPlaying(jsonObject: JSONObject, s: String) {
        Log.d(TAG, "onCurrentPlaying: $jsonObject, $s")
    }

    /**
     * Errors are logged but not forwarded, so the media listener never learns of a failed playback
     * through this adapter.
     */
    override fun onError(error: ApiError) {
        Log.e(TAG, "onError : $error")
    }

    override fun onGetList(jsonArray: JSONArray) {
    }


    override fun onMute() {
        Log.d(TAG, "onMute")
    }

    override fun onNext() {}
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

    override fun onPlayerInitialized() {
        Log.d(TAG, "onPlayerInitialized")
    }

    override fun onPrevious() {}

    override fun onRemoveFromList(jsonObject: JSONObject) {
    }

    override fun onRepeat(repeatMode: ContentPlayer.RepeatMode) {
    }

    override fun onShuffle(shuffle: Boolean?) {}
    /**
     * A stop is only logged. The media listener hears of an ending only through onStreamCompleted.
     */
    override fun onStop() {
        Log.d(TAG, "onStop")
    }

    override fun onStreamCompleted() {
        Log.d(TAG, "onStreamCompleted")
        mediaPlayerListener.onStreamingCompleted()
    }

    override fun onStreamingStarted(i: Int) {
        Log.d(TAG, "onStreamingStarted $i")
        mediaPlayerListener.onStreamingStarted(i)
    }

    override fun onUnMute() {
        Log.d(TAG, "onUnMute")
    }

    override fun onVolumeChange(i: Int) {}

    companion object {
        private const val TAG = "OnAudioPlayerListener"
    }
}
