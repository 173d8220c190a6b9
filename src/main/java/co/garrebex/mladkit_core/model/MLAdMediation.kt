/*
 * Base for mediation adapters; each hook is an empty open method, so subclasses override only what
 * they need.
 */
package co.garrebex.mladkit_core.model

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

abstract class MLAdMediation() {
    open fun init(context: Context) {}

    open fun updateActivity(activity: Activity) {}

    open fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {}
}
