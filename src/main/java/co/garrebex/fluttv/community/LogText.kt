package co.garrebex.fluttv.community

import timber.log.Timber

object LogText {
    /** Sets the tag for the next log line and starts its text with [prefix]. */
    fun tagged(logger: Timber.Forest, tag: String, prefix: String): StringBuilder {
        logger.tag(tag)
        return StringBuilder(prefix)
    }
}
