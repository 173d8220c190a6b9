/*
 * Shows a modal bottom sheet with two full-width text choices. Disconnect passes control to the
 * caller's onClick, and Cancel hides the sheet. The caller owns the ModalBottomSheetState, so it
 * must show the sheet itself. The layout's main content is empty, so the sheet covers whatever
 * screen hosts this composable.
 */
package co.garrebex.speakerconnect.ui.features.discover.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DisconnectBottomSheet(
    disconnectModalSheet: ModalBottomSheetState,
    onClick: () -> Unit
) {
    // hide() is a suspend function and click handlers are not coroutines, so this
    // composition-bound scope launches it; any pending launch is cancelled when the sheet leaves
    // composition.
    val scope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        sheetState = disconnectModalSheet,
        sheetContent = {
            Column(
                modifier = Modifier
                    .padding(AppDimens.regularSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Tapping Disconnect does not hide the sheet here, so the sheet stays open unless
                // onClick hides it.
                Text(
                    text = "Disconnect",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableSingle { onClick() },
                    style = AppTextStyle.typography.caption.copy(),
                )
                VSpacing()
                Text(
                    text = "Cancel",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableSingle {
                            scope.launch {
                                // hide() animates the sheet closed and suspends until the
                                // animation ends or is cancelled.
                                disconnectModalSheet.hide()
                            }
                        },
                    style = AppTextStyle.typography.caption.copy(),
                )
                VSpacing()
            }

        },
        sheetBackgroundColor = AppColor.background
    ) {

    }
}
