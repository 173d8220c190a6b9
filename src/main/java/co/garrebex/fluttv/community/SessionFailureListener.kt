/*
 * Receives Adjust session-tracking failures and builds a message through LogText.tagged with an
 * Adjust label. It appends the failure's JSON response and logs the result at debug level through
 * Timber.
 */
package co.garrebex.fluttv.community

import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.OnSessionTrackingFailedListener

import timber.log.Timber

class SessionFailureListener : OnSessionTrackingFailedListener {

    override fun onFinishedSessionTrackingFailed(sessionFailure: AdjustSessionFailure) {
        val logger = Timber.Forest
        logger.d(
            LogText.tagged(logger, "Adjust", "SessionTrackingFailed: ")
                .append(sessionFailure.jsonResponse)
                .toString()
        )
    }
}
