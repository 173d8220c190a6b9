/*
 * Logs each failed Adjust event-tracking attempt at debug level under the Adjust tag, with the
 * failure's JSON response.
 */
package app.analytics.handlers

import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.OnEventTrackingFailedListener
import timber.log.Timber

class AdjustEventFailure : OnEventTrackingFailedListener {
    override fun onFinishedEventTrackingFailed(eventFailure: AdjustEventFailure) {
        Timber.tag("Adjust").d("EventTrackingFailed: %s", eventFailure.jsonResponse)
    }
}
