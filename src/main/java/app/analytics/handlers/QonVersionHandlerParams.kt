package app.analytics.handlers

import androidx.work.v_2

/**
 * Passed to QonVersionHandler as v_2, which casts it back to read apiKey.
 */
data class QonVersionHandlerParams(
    val apiKey: String
) : v_2()
