/*
 * Writes the JSON reply to the debug log under the Adjust tag each time Adjust reports an event as
 * tracked.
 */
package listeners

import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.OnEventTrackingSucceededListener
import timber.log.Timber

class AdjustEventSuccess : OnEventTrackingSucceededListener {
    override fun onFinishedEventTrackingSucceeded(eventSuccess: AdjustEventSuccess) {
        Timber.tag("Adjust").d("EventTrackingSucceeded: %s", eventSuccess.jsonResponse)
    }
}
