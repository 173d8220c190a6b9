package co.garrebex.fluttv.community

import android.util.Log
import timber.log.Timber

object LogText {
    /** Sets the tag for the next log line and starts its text with [prefix]. */
    fun tagged(logger: Timber.Forest, tag: String, prefix: String): StringBuilder {
        logger.tag(tag)
        return StringBuilder(prefix)
    }

    /** Appends [message] to [builder] and logs the whole text at info level. */
    fun appendAndLog(builder: StringBuilder, message: String?, tag: String) {
        builder.append(message)
        Log.i(tag, builder.toString())
    }
}
