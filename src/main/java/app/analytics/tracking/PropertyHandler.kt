package app.analytics.tracking

/**
 * A handler that also keeps user properties and the Firebase ids.
 */
interface PropertyHandler {
    fun isEnabled(): Boolean
    fun setFirebaseInstanceId(firebaseInstanceId: String)
    fun setFcmToken(fcmToken: String)
    fun setUserProperty(meta: String, data: String?)
}
