/*
 * Exposes the StorekitManager's state flow to the UI unchanged, reading that property once when
 * the ViewModel is built.
 */
package co.garrebex.speakerconnect.ui.global.premium

import androidx.lifecycle.ViewModel

import co.garrebex.speakerconnect.data.global.StorekitManager
import co.garrebex.speakerconnect.data.global.StorekitState

import kotlinx.coroutines.flow.StateFlow

class AppPremiumViewModel(private val storekitManager: StorekitManager): ViewModel() {
    val storekitStateFlow: StateFlow<StorekitState> = storekitManager.storekitStateFlow
}
