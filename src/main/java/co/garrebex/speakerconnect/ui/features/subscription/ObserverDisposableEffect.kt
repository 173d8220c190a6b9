/*
 * Ends a Compose disposable effect by removing a lifecycle observer held in a shared reference. It
 * does this only once a shared flag says the observer was set up.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.jvm.internal.Ref

class ObserverDisposableEffect(
    private val observerInitialized: MutableState<Boolean>,
    private val lifecycle: Lifecycle,
    private val observer: Ref.ObjectRef<LifecycleEventObserver>
) : DisposableEffectResult {
    override fun dispose() {
        // If the flag is true but the reference is still null, dispose throws rather than passing
        // null to removeObserver.
        if (observerInitialized.value) {
            lifecycle.removeObserver(
                observer.element
                    ?: throw UninitializedPropertyAccessException("lateinit property observer has not been initialized")
            )
        }
    }
}
