/*
 * Forwards a non-null Firebase app instance id to every enabled PropertyHandler in
 * MLAnalysis.handlers; a null id is ignored.
 */
package analysis

import app.analytics.tracking.PropertyHandler

object FirebaseTokenDispatcher : (String?) -> Unit {
    override fun invoke(s: String?) {
        if (s != null) {
            MLAnalysis.handlers.forEach { if (it is PropertyHandler && it.isEnabled()) it.setFirebaseInstanceId(s) }
        }
    }
}
