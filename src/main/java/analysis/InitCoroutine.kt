/*
 * Runs analytics start-up. On the caller's coroutine it sets Crashlytics collection from the debug
 * flag, rebuilds the shared MLAnalysis.properties map from device and app version data, and
 * creates the handlers through MLAnalysis.initHandlers. It then launches an IO job that reads the
 * advertising id, passes it to the handlers and to MLAnalysis.userId, and requests the Firebase
 * app instance id and FCM token. Finally it applies user properties. Handlers must exist before
 * that job starts, because every id lookup iterates MLAnalysis.handlers.
 */
package analysis

import android.content.Context
import android.os.Build
import app.analytics.handlers.AdjustHandlerParams
import app.analytics.handlers.AdjustLifecycleCallbacks
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import listeners.TaskFailureListener
import timber.log.Timber

internal class InitCoroutine(
    private val debug: Boolean,
    private val context: Context,
    private val key: String,
    private val adjustParams: AdjustHandlerParams,
    private val tracking: Boolean,
    private val adsProviders: List<AnalyticsProvider>,
    private val callback: (AdjustLifecycleCallbacks?) -> Unit
) {

    suspend fun run(scope: CoroutineScope): Job {
        try {
            // Collection follows the debug flag; a failure here is only logged and does not stop
            // start-up.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(debug)
        } catch (ex: Exception) {
            Timber.tag("MLAnalysis")
            Timber.d("initCrashlytics has error: %s", ex.localizedMessage)
        }

        val info = MLAnalysis.properties
        // The shared map is cleared first so values from an earlier run do not survive; it stays
        // empty until the putAll below.
        info.clear()
        // Values are gathered in a separate map so that a failure midway still publishes whatever
        // was collected before it.
        val updatedInfo = mutableMapOf<String, String?>()
        try {
            updatedInfo["manufacturer"] = Build.MANUFACTURER
            updatedInfo["model"] = Build.MODEL
            val sdkInt = Build.VERSION.SDK_INT
            updatedInfo["osVersion"] = sdkInt.toString()
            updatedInfo["osVersionRelease"] = Build.VERSION.RELEASE
            val info2 = context.packageManager.getPackageInfo(context.applicationContext.packageName, 0)
            updatedInfo["appVersionName"] = info2.versionName
            // longVersionCode exists from API 28 (P); older devices fall back to the int
            // versionCode.
            updatedInfo["appVersionCode"] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info2.longVersionCode.toString()
            } else {
                info2.versionCode.toString()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        info.putAll(updatedInfo)
        // Handlers are created before the job launches, because the IO work below iterates
        // MLAnalysis.handlers.
        MLAnalysis.initHandlers(context, key, adjustParams, tracking, adsProviders, callback)
        return scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                try {
                    // Collecting the advertising id and Firebase ids is abandoned after five seconds.
                    withTimeout(5000) {
                        val advertisingId = try {
                            AdvertisingIdClient.getAdvertisingIdInfo(
                                context.applicationContext
                            ).id
                        } catch (ex: Exception) {
                            Timber.tag("MLAnalysis")
                            Timber.d(
                                "getAdvertisingIdInfo has error: %s",
                                ex.localizedMessage
                            )
                            null
                        }
                        // A null or empty id is not sent to handlers, but userId is still assigned
                        // whatever was read, including null.
                        if (advertisingId != null && advertisingId.isNotEmpty()) {
                            for (it in MLAnalysis.handlers) {
                                // Each handler is guarded separately, so one that throws does not
                                // keep the id from the rest.
                                try {
                                    it.setAdvertisingId(advertisingId)
                                } catch (ex: java.lang.Exception) {
                                    Timber.tag("MLAnalysis")
                                    Timber.d(
                                        "initHandlers has error: %s",
                                        ex.localizedMessage
                                    )
                                }
                            }
                        }
                        MLAnalysis.userId = advertisingId
                        try {
                            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                            // Both Firebase results arrive asynchronously through listeners, so
                            // they can land after this timeout block has finished; failures go to
                            // TaskFailureListener.
                            firebaseAnalytics.appInstanceId.addOnSuccessListener(OnSuccessAdapter(FirebaseTokenDispatcher))
                                .addOnFailureListener(TaskFailureListener())
                            val firebaseInstance: FirebaseMessaging = FirebaseMessaging.getInstance()
                            val task = firebaseInstance.token
                            task.addOnSuccessListener(OnSuccessAdapter(TokenRefreshDispatcher))
                                .addOnFailureListener(TaskFailureListener())
                        } catch (ex: Throwable) {
                            Timber.tag("MLAnalysis")
                            Timber.d(
                                "initFirebaseProperties has error: %s",
                                ex.localizedMessage
                            )
                        }
                        // Runs after userId is set, but the Firebase ids requested above may still
                        // be pending.
                        MLAnalysis.applyUserProperties()
                        true
                    }
                } catch (ex: TimeoutCancellationException) {
                    ex.printStackTrace()
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
    }

}
