package logging

import timber.log.Timber

/**
 * The app's logging façade over Timber. tag() names the next message only, as Timber.tag does.
 */
object Logger {
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
}
