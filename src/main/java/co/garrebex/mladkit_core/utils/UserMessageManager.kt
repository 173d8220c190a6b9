/*
 * Runs the User Messaging Platform consent flow and reports through a callback whether ads can be
 * requested. requestConsentForm builds request parameters, optionally with test devices, and asks
 * for a consent info update. On success it loads and shows a form if one is required. Three paths
 * can reach the callback: the form result, an update failure, and an immediate check of stored
 * consent. The shared AtomicBoolean lets only the first of them through. Errors go to
 * errorCallback as a map with code and message keys.
 */
package co.garrebex.mladkit_core.utils

import android.app.Activity
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

object UserMessageManager {
    /**
     * Guards the callback so it runs at most once per process, whichever path gets there first.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    fun requestConsentForm(
        activity: Activity,
        deviceHashedIds: List<String> = emptyList(),
        debugGeography : Int = ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA,
        callback: (canShowAds: Boolean) -> Unit,
        errorCallback: (Map<String, Any>) -> Unit
    ) {
        val params = ConsentRequestParameters.Builder()

        val debugSettingsBuilder = ConsentDebugSettings.Builder(activity)
        // With no ids, the debug settings are built empty, so neither test devices nor a debug
        // geography is set.
        if (deviceHashedIds.isNotEmpty()) {
            deviceHashedIds.forEach {
                debugSettingsBuilder.addTestDeviceHashedId(it)
            }
            debugSettingsBuilder.setDebugGeography(debugGeography)
        }
        params.setConsentDebugSettings(debugSettingsBuilder.build())

        val consentInformation = UserMessagingPlatform.getConsentInformation(activity.baseContext)
        consentInformation.requestConsentInfoUpdate(
            activity,
            params.build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError ->
                    // Consent has been gathered.
                    loadAndShowError?.let {
                        // A form error is reported, but the flow still goes on to callback.
                        errorCallback(
                            mapOf(
                                "code" to it.errorCode,
                                "message" to it.message
                            )
                        )
                    }

                    // Returns early if callback already ran, for example through the immediate
                    // check below.
                    if (!isMobileAdsInitializeCalled.compareAndSet(false, true)) {
                        return@loadAndShowConsentFormIfRequired
                    }
                    callback(consentInformation.canRequestAds())
                }
            },
            { formError -> onConsentFormError(errorCallback, callback, formError) }
        )
        // Checks stored consent right away, while the update above may still be running. For
        // example, consent granted in an earlier session gives callback(true) here, and the later
        // form path then only reports errors.
        if (consentInformation.canRequestAds() && isMobileAdsInitializeCalled.compareAndSet(false, true)) {
            callback(true)
        }
    }

    /**
     * Called when the consent info update fails; it reports the error, then passes false to the
     * completion callback.
     */
    private fun onConsentFormError(
        onError: (Map<String, Any>) -> Unit,
        onCompleted: (Boolean) -> Unit,
        e: FormError
    ) {
        onError(
            mapOf(
                "code" to e.errorCode,
                "message" to e.message
            )
        )
        // Like the other paths, only if the callback has not run yet.
        if (isMobileAdsInitializeCalled.compareAndSet(false, true)) onCompleted(false)
    }

    fun reset(activity: Activity) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity.baseContext)
        consentInformation.reset()
    }
}
