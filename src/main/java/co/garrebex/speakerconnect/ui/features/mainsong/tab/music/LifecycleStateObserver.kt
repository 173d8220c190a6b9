/*
 * Records each lifecycle event the observed owner reports into a Compose MutableState, so code
 * reading that state always sees the latest event.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleStateObserver(
    private val stateDelegate: MutableState<Lifecycle.Event?>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        stateDelegate.value = event
    }

}
