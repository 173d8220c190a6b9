/*
 * Renders one discovered device row and decides what a tap does. Each tap first posts
 * OldShowAdsOnePressed to the limit-ad view model. Tapping the current device opens the disconnect
 * sheet. Tapping another device while a device or Bluetooth output is in use stores it and raises
 * the confirm dialog. Otherwise the tap logs an analytics event and asks the view model to
 * connect. The MutableState holders are shared with the caller, which reacts to their changes.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LazyItemScope.DeviceListItemContent(
    listDevices: List<Device>,
    index: Int,
    viewState: State<DiscoverState>,
    limitAdViewModel: LimitAdViewModel,
    scope: CoroutineScope,
    deviceSelect: MutableState<Device?>,
    dialogConnectConfirm: MutableState<Boolean>,
    hidePopup: MutableState<Boolean>,
    viewModel: DiscoverViewModel,
    disconnectModalSheet: ModalBottomSheetState,
) {
    // index must lie within listDevices, or this throws.
    val device = listDevices[index]
    ItemDevice(
        device = device,
        deviceCurrent = viewState.value.deviceCurrent,
        onClick = {
            limitAdViewModel.postAction(LimitAdAction.OldShowAdsOnePressed)
            if (viewState.value.deviceCurrent?.id == it.id) {
                // show() suspends, so it is launched in the caller's scope.
                scope.launch {
                    disconnectModalSheet.show()
                }
            } else if (viewState.value.deviceCurrent != null || viewState.value.bluetoothDevice != null) {
                // Stored so the caller can read it once the confirm dialog is shown.
                deviceSelect.value = it
                dialogConnectConfirm.value = true
                hidePopup.value = true
            } else {
                AnalyticHelper.sendEventConnect(
                    "CONNECT_SCREEN",
                    "USER_ACTION",
                    device.deviceType.name,
                    device.manufacturer
                )
                viewModel.postAction(
                    DiscoverAction.ActionConnectDevice(it)
                )
                // Set on both paths that start or confirm a connection.
                hidePopup.value = true
            }
        },
    )
}
