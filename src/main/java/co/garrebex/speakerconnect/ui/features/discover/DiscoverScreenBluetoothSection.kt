/*
 * Builds the Bluetooth header of the discover list: a ViewBluetooth row whose tap handler picks
 * one of three actions from the current DiscoverState, then a native ad row that receives the
 * premium flag. State is read when the tap happens, so each tap sees the latest values. The dialog
 * flag and bottom sheet belong to the caller and are only triggered here.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.garrebex.mladkit.MLAdKit
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.ui.composables.native_ads.NativeAdsRowItemTemplate
import co.garrebex.speakerconnect.util.BluetoothUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LazyItemScope.HeaderSection(
    viewState: State<DiscoverState>,
    isPremium: Boolean,
    scope: CoroutineScope,
    context: MainActivity,
    dialogConnectConfirm: MutableState<Boolean>,
    disconnectModalSheet: ModalBottomSheetState,
) {
    // Checks run in order: a successful connection wins over a known bluetoothDevice, which wins
    // over opening settings.
    ViewBluetooth(
        onClick = {
            MLAdKit.preventShowAppOpenAd()
            if (viewState.value.isConnectSuccess) {
                scope.launch {
                    // Only raises the flag; the caller shows the confirm dialog when it turns
                    // true.
                    dialogConnectConfirm.value = true
                }
            } else if (viewState.value.bluetoothDevice != null) {
                scope.launch {
                    // show() is a suspend call, so it runs inside the caller's coroutine scope.
                    disconnectModalSheet.show()
                }
            } else {
                AnalyticHelper.sendEventConnectBLE(
                    "CONNECT_SCREEN",
                    "USER_ACTION"
                )
                // Reached only when nothing is connected and no Bluetooth device is known.
                BluetoothUtil.openBluetoothSettings(context)
            }
        },
        bluetoothDevice = viewState.value.bluetoothDevice,
    )
    NativeAdsRowItemTemplate(
        Modifier.padding(16.dp),
        isPremium,
    )
}
