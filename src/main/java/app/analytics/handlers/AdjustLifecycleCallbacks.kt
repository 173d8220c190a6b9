/*
 * Forwards activity resume and pause to Adjust so the SDK can tell when the app is in the
 * foreground; the other callbacks do nothing. It only takes effect once registered with the
 * Application.
 */
package app.analytics.handlers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

class AdjustLifecycleCallbacks: Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) { Adjust.onResume() }
    override fun onActivityPaused(activity: Activity) { Adjust.onPause() }
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

}
