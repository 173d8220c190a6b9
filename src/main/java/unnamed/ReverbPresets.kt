package unnamed

import androidx.annotation.StringRes
import co.garrebex.speakerconnect.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.audio.AudioProcessor.AudioFormat
import com.google.android.exoplayer2.audio.AudioProcessor.UnhandledAudioFormatException
import com.google.android.exoplayer2.audio.BaseAudioProcessor
import java.nio.ByteBuffer

/**
 * Reverb and stereo pan of the local player, on 16-bit PCM. Its preset table goes by the id
 * LocalStorage stores: the first entry is the default presetReverbId, the same "reverb_none" the
 * preset-reverb collector falls back to; titleRes is the name the effect screen shows, the entries
 * follow the platform's reverb presets. A preset echoes the sound after delayMs, fed back by
 * feedback; intensity (0..1) mixes the echo in, and pan (-1..1) turns one side down.
 */
class ReverbPresets : BaseAudioProcessor() {
    enum class ReverbPreset(val id: String, @StringRes val titleRes: Int, val delayMs: Int, val feedback: Float) {
        None("reverb_none", R.string.none, 0, 0f),
        SmallRoom("reverb_small_room", R.string.small_room, 30, 0.3f),
        MediumRoom("reverb_medium_room", R.string.medium_room, 50, 0.4f),
        LargeRoom("reverb_large_room", R.string.large_room, 80, 0.5f),
        MediumHall("reverb_medium_hall", R.string.medium_hall, 120, 0.55f),
        LargeHall("reverb_large_hall", R.string.large_hall, 180, 0.6f),
        Plate("reverb_plate", R.string.plate, 20, 0.7f),
    }

    var pan = 0f
    var intensity = 0f
    var preset = ReverbPreset.None
    private var echo = FloatArray(0)
    private var echoIndex = 0

    override fun onConfigure(inputAudioFormat: AudioFormat): AudioFormat {
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) throw UnhandledAudioFormatException(inputAudioFormat)
        return inputAudioFormat
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        val channels = inputAudioFormat.channelCount
        val delay = preset.delayMs * inputAudioFormat.sampleRate / 1000 * channels
        if (echo.size != delay) {
            echo = FloatArray(delay)
            echoIndex = 0
        }
        val output = replaceOutputBuffer(inputBuffer.remaining())
        var channel = 0
        while (inputBuffer.remaining() >= 2) {
            var sample = inputBuffer.short.toFloat()
            if (delay > 0) {
                val wet = echo[echoIndex]
                echo[echoIndex] = sample + wet * preset.feedback
                echoIndex = (echoIndex + 1) % delay
                sample += wet * intensity
            }
            if (channels == 2) sample *= if (channel == 0) 1f - pan.coerceAtLeast(0f) else 1f + pan.coerceAtMost(0f)
            output.putShort(sample.coerceIn(-32768f, 32767f).toInt().toShort())
            channel = (channel + 1) % channels
        }
        output.flip()
    }

    override fun onFlush() {
        echo.fill(0f)
        echoIndex = 0
    }
}
