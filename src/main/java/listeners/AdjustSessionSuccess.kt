/*
 * Writes the JSON reply to the debug log under the Adjust tag each time the SDK reports a session
 * as tracked.
 */
package listeners

import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.OnSessionTrackingSucceededListener
import timber.log.Timber

class AdjustSessionSuccess : OnSessionTrackingSucceededListener {
    override fun onFinishedSessionTrackingSucceeded(sessionSuccess: AdjustSessionSuccess) {
        Timber.tag("Adjust").d("SessionTrackingSucceeded: %s", sessionSuccess.jsonResponse)
    }
}
