/*
 * Turns settings actions into events and starts a purchase restore through StorekitManager.
 * processAction only forwards the action as an event through postEvent. onEventTriggered is where
 * the work runs.
 */
package co.garrebex.speakerconnect.ui.features.setting

import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.global.StorekitManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingViewModel(
    private val storekitManager: StorekitManager
) : BaseViewModel<SettingState, SettingEvent, SettingAction>() {

    override fun initState(): SettingState {
        return SettingState
    }

    override fun onEventTriggered(event: SettingEvent) {
        when (event) {
            is SettingEvent.Restore -> {
                // Launching in viewModelScope on Dispatchers.IO moves the restore off the caller's
                // thread, and the restore is cancelled if the view model is cleared.
                viewModelScope.launch(Dispatchers.IO) {
                    storekitManager.restorePurchases()
                }
            }

            is SettingEvent.ManageSubs -> {

            }
        }
    }

    override fun processAction(action: SettingAction) {
        when (action) {
            is SettingAction.Restore -> {
                postEvent(SettingEvent.Restore)
            }

            is SettingAction.ManageSubs -> {

            }
        }
    }
}
