package listeners

import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.OnSessionTrackingFailedListener
import timber.log.Timber

class AdjustSessionFailure : OnSessionTrackingFailedListener {
    override fun onFinishedSessionTrackingFailed(sessionFailure: AdjustSessionFailure) {
        Timber.tag("Adjust").d("SessionTrackingFailed: %s", sessionFailure.jsonResponse)
    }
}
