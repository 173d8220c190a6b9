/*
 * Groups unrelated callbacks in one stateless class: a reflective constructor lookup, rebuilding a
 * c_2 from three Bundle integers, a guarded flag update on b_2, and a listener that ignores
 * events; the companion adds format and log helpers.
 */
package co.garrebex.speakerconnect.ui.features.play

import android.os.Bundle
import com.facebook.internal.m_2
import com.facebook.internal.r_2
import com.mbridge.msdk.foundation.tools.af_2
import ga.s
import java.lang.reflect.Constructor
import java.util.Arrays
import kotlin.jvm.internal.Intrinsics
import na.b_2
import pd.h_2
import qf.t_2
import re.c_2
import vd.f_2
import vd.i_2
import ya.a_2

class PlaybackBridge() : m_2.a_2, h_2.a_2<h_2>, f_2.a_2.a_3, t_2.a_2<qd.b_2> {

    /**
     * Both arguments are ignored; it only delegates to the empty constructor.
     */
    constructor(eventTime: qd.b_2.a_2, value: Int) : this()

    // Looks up the MIDI extractor by name at run time.
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun a(): Constructor<out i_2> {
        f_2.c
        // asSubclass throws ClassCastException if the loaded class is not an i_2; getConstructor
        // needs a public no-argument constructor.
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(i_2::class.java)
            .getConstructor()
    }

    override fun c(bundle: Bundle): h_2 {
        // Missing keys read as 0, so an empty Bundle yields c_2(0, 0, 0).
        return c_2(bundle.getInt(c_2.f, 0), bundle.getInt(c_2.g, 0), bundle.getInt(c_2.h, 0))
    }

    override fun d(enabled: Boolean) {
        if (enabled) {
            if (!a_2.b(b_2::class.java)) {
                try {
                    val manager = b_2.a
                    if (!a_2.b(manager)) {
                        try {
                            val settings = r_2.h(s.b(), false)
                            if (settings != null) {
                                b_2.c = settings.o
                            }
                        } catch (e: Throwable) {
                            a_2.a(manager, e)
                        }
                    }
                    // Checked outside the inner try, so a b_2.c left by an earlier call still sets
                    // b_2.b even when this lookup fails.
                    if (b_2.c != null) {
                        b_2.b = true
                    }
                } catch (e: Throwable) {
                    a_2.a(b_2::class.java, e)
                }
            }
        }
    }

    override fun invoke(listener: qd.b_2) {
        // No event is delivered to the listener.
    }

    companion object {
        @JvmStatic
        fun formatArgs(args: Array<Any?>, count: Int, format: String, message: String): String {
            // copyOf pads or truncates args to count; with args [1], count 2 and "%s-%s" the
            // result is "1-null".
            val formatted = String.format(format, *Arrays.copyOf(args, count))
            Intrinsics.checkNotNullExpressionValue(formatted, message)
            return formatted
        }

        @JvmStatic
        fun logError(error: Throwable, builder: StringBuilder, tag: String) {
            builder.append(error.message)
            af_2.a(tag, builder.toString())
        }
    }
}
