/*
 * Passes an FCM token to every enabled PropertyHandler in MLAnalysis.handlers, with no null check.
 */
package analysis

import app.analytics.tracking.PropertyHandler

object TokenRefreshDispatcher : (String) -> Unit {
    override fun invoke(token: String) {
        MLAnalysis.handlers.forEach { if (it is PropertyHandler && it.isEnabled()) it.setFcmToken(token) }
    }
}
