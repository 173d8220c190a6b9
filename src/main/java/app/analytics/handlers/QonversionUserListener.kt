/*
 * Receives the result of the Qonversion user-info request: on success it stores the user's
 * identityId in the handler's uid, on error it only logs, leaving uid unchanged.
 */
package app.analytics.handlers

import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.listeners.QonversionUserCallback
import timber.log.Timber

class QonversionUserListener(
    private val handler: QonVersionHandler,
) : QonversionUserCallback {
    override fun onSuccess(user: QUser) {
        handler.uid = user.identityId
        Timber.tag("QonVersion")
        Timber.i("UID set: %s", handler.uid)
    }

    override fun onError(error: QonversionError) {
        Timber.tag("QonVersion")
        Timber.w(error.description)
    }

}
