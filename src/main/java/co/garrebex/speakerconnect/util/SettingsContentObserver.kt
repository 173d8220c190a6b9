/*
 * Reports the music stream volume as a 0–1 fraction of its maximum through the `volume` callback,
 * once on construction and again on each change notification. It can also set that stream from a
 * percentage.
 */
package co.garrebex.speakerconnect.util

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import timber.log.Timber

class SettingsContentObserver(
    var context: Context,
    handler: Handler,
    var volume: (volume: Double) -> Unit
) : ContentObserver(handler) {
    private val TAG = "SettingsContentObserver"

    /**
     * Replaced in `init` by the stream maximum and never read again afterwards, so `onChange`
     * divides by that first value.
     */
    private var maxVol: Int = Int.MAX_VALUE

    init {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        maxVol = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // For example, level 5 of max 15 reports about 0.333.
        volume(convertVolume(previousVolume * 1.0f / maxVol.toFloat()))
        Timber.tag(TAG).d("Vol: $maxVol")
    }

    private fun convertVolume(audio: Float): Double {
        // Dividing by 1 leaves the fraction unchanged, so this only widens it to Double.
        return (audio / 1).toDouble()
    }

    override fun deliverSelfNotifications(): Boolean {
        return super.deliverSelfNotifications()
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)

        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)

        // Despite the name, this is the current level as a fraction of the maximum, not a change
        // between readings.
        val delta = currentVolume / maxVol.toFloat()
        volume(convertVolume(delta))
        Timber.tag(TAG).d("Vol: $currentVolume")
    }

    fun setPercentageVolume(percent: Int) {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val musicStreamMax: Int = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Percent is scaled against a freshly read maximum and truncated: 50 with max 15 gives
        // 7.5, set as 7; `FLAG_SHOW_UI` shows the system volume panel.
        audio.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            (musicStreamMax * (percent / 100.0)).toInt(),
            AudioManager.FLAG_SHOW_UI
        )
    }
}
