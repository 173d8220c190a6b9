/*
 * Builds the retained component's ViewModel for an activity. It finds the Application behind the
 * activity's application context and asks ComponentLookup for a builder provider on that
 * Application. It then builds the component and wraps it in a RetainedComponentViewModel. Each
 * create call does this again from the stored context.
 */
package app.viewmodel2

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import di.ComponentLookup

class RetainedComponentFactory(activity: ComponentActivity) : ViewModelProvider.Factory {
    @JvmField
    val context: Context = activity

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val applicationContext = context.applicationContext
        val application: Application
        if (applicationContext is Application) {
            application = applicationContext
        } else {
            // Unwrap the context chain until the Application is reached
            var current: Context = applicationContext
            // The check runs before each step to the base context, so a chain that ends in a
            // non-wrapper throws instead of looping.
            do {
                if (current !is ContextWrapper) {
                    throw IllegalStateException(
                        "Could not find an Application in the given context: $applicationContext"
                    )
                }
                current = current.baseContext
            } while (current !is Application)
            application = current as Application
        }

        val retainedComponentBuilder =
            ComponentLookup.find(
                RetainedComponentHolder.RetainedComponentBuilderProvider::class.java,
                application,
            ).retainedComponentBuilder()

        // The cast is unchecked, and whatever modelClass requests, a RetainedComponentViewModel is
        // returned.
        return RetainedComponentHolder.RetainedComponentViewModel(retainedComponentBuilder.build()) as T
    }
}
